// Stand-in for media3's audio renderer listener: its event dispatcher's task that tells the
// listener a decoder was released.
package androidx.media3.exoplayer.audio;

public interface AudioRendererEventListener {
    default void onAudioDecoderReleased(String decoderName) {
    }

    final class EventDispatcher {
        private final AudioRendererEventListener listener;

        public EventDispatcher(AudioRendererEventListener listener) {
            this.listener = listener;
        }

        public static void l(EventDispatcher dispatcher, String decoderName) {
            dispatcher.listener.onAudioDecoderReleased(decoderName);
        }
    }
}
