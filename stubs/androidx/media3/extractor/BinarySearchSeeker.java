// Stand-in for media3's binary search seeker: the converter from a time to the target it seeks.
package androidx.media3.extractor;

public class BinarySearchSeeker {
    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }
}
