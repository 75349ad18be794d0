// Stand-in for media3's constants (the media library is not served here): the values the video bridge reads.
package androidx.media3.common;

/**
 * Declares only a few of the constants in media3's C, which has many more.
 */
public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int TRACK_TYPE_VIDEO = 2;
    public static final int COLOR_SPACE_UNSET = -1;
    public static final int COLOR_SPACE_BT709 = 1;
    public static final int COLOR_SPACE_BT601 = 2;
    public static final int COLOR_SPACE_BT2020 = 6;
    public static final int COLOR_RANGE_UNSET = -1;
    public static final int COLOR_RANGE_FULL = 1;
    public static final int COLOR_RANGE_LIMITED = 2;
    public static final int COLOR_TRANSFER_UNSET = -1;
    public static final int COLOR_TRANSFER_LINEAR = 1;
    public static final int COLOR_TRANSFER_SDR = 3;
    public static final int COLOR_TRANSFER_ST2084 = 6;
    public static final int COLOR_TRANSFER_HLG = 7;
    public static final int COLOR_TRANSFER_GAMMA_2_2 = 10;

    private C() {
    }
}
