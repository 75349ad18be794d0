// Stand-in for media3's track format: the fields the video bridge reads.
package androidx.media3.common;

public final class Format {
    public final int width;
    public final int height;
    public final float frameRate;
    public final String sampleMimeType;
    public final String codecs;
    public final ColorInfo colorInfo;

    /**
     * Public constructor here; media3 makes Formats only through Format.Builder.
     */
    public Format(int width, int height, float frameRate, String sampleMimeType, String codecs, ColorInfo colorInfo) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.colorInfo = colorInfo;
    }
}
