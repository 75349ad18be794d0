// Stand-in for media3's slow-motion metadata: a segment and its order (start, then end, then
// speed divisor).
package androidx.media3.extractor.metadata.mp4;

import com.google.common.collect.ComparisonChain;

public final class SlowMotionData {
    public static final class Segment {
        public final long startTimeMs;
        public final long endTimeMs;
        public final int speedDivisor;

        /**
         * Unlike media3, which requires startTimeMs below endTimeMs, this stub accepts reversed or
         * empty segments.
         */
        public Segment(long startTimeMs, long endTimeMs, int speedDivisor) {
            this.startTimeMs = startTimeMs;
            this.endTimeMs = endTimeMs;
            this.speedDivisor = speedDivisor;
        }

        public static int a(Segment s1, Segment s2) {
            return ComparisonChain.start()
                    .compare(s1.startTimeMs, s2.startTimeMs)
                    .compare(s1.endTimeMs, s2.endTimeMs)
                    .compare(s1.speedDivisor, s2.speedDivisor)
                    .result();
        }
    }
}
