// Stand-in for media3's timed subtitle cues: a type only.
package androidx.media3.extractor.text;

public final class CuesWithTiming {
}
