// Stand-in for media3's MIME type names.
package androidx.media3.common;

public final class MimeTypes {
    public static final String APPLICATION_M3U8 = "application/x-mpegURL";
    public static final String VIDEO_MP4 = "video/mp4";

    private MimeTypes() {
    }
}
