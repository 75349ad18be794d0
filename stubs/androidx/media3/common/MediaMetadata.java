// Stand-in for media3's media metadata: a type only.
package androidx.media3.common;

public final class MediaMetadata {
}
