// Stand-in for media3's load control: it keeps the buffer durations it was built with (the
// player stand-in reports media up to maxBufferMs ahead as buffered).
package androidx.media3.exoplayer;

public final class DefaultLoadControl {
    public final int minBufferMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackMs;
    public final int bufferForPlaybackAfterRebufferMs;
    public final boolean prioritizeTimeOverSizeThresholds;

    private DefaultLoadControl(Builder b) {
        minBufferMs = b.minBufferMs;
        maxBufferMs = b.maxBufferMs;
        bufferForPlaybackMs = b.bufferForPlaybackMs;
        bufferForPlaybackAfterRebufferMs = b.bufferForPlaybackAfterRebufferMs;
        prioritizeTimeOverSizeThresholds = b.prioritizeTimeOverSizeThresholds;
    }

    public static final class Builder {
        private int minBufferMs = 50_000;
        private int maxBufferMs = 50_000;
        private int bufferForPlaybackMs = 2_500;
        private int bufferForPlaybackAfterRebufferMs = 5_000;
        private boolean prioritizeTimeOverSizeThresholds;

        /**
         * No checks here: media3 throws IllegalArgumentException unless both playback buffers are
         * at least 0, minBufferMs is at least each of them, and maxBufferMs is at least
         * minBufferMs.
         */
        public Builder setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                int bufferForPlaybackAfterRebufferMs) {
            this.minBufferMs = minBufferMs;
            this.maxBufferMs = maxBufferMs;
            this.bufferForPlaybackMs = bufferForPlaybackMs;
            this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
            return this;
        }

        public Builder setPrioritizeTimeOverSizeThresholds(boolean prioritizeTimeOverSizeThresholds) {
            this.prioritizeTimeOverSizeThresholds = prioritizeTimeOverSizeThresholds;
            return this;
        }

        public DefaultLoadControl build() {
            return new DefaultLoadControl(this);
        }
    }
}
