// Stand-in for media3's group of tracks: a type only.
package androidx.media3.common;

public final class TrackGroup {
}
