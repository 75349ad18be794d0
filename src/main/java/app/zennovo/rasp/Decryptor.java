package app.zennovo.rasp;

/**
 * The byte tables ConfigDecoder compares the native layer's answers with and sends for an absent
 * value.
 */
public final class Decryptor {
    /** The null marker: NullMarker.BYTES under ConfigDecoder's name (one array, two names). */
    public static final byte[] table = NullMarker.BYTES;

    /** Lost: the bytes of this sentinel are not in the project, so it is empty here. */
    public static final byte[] sentinelB = {};

    /** Lost: the bytes of this sentinel are not in the project, so it is empty here. */
    public static final byte[] sentinelC = {};
}
