// Stand-in for media3's audio sink (no audio is played): its listener and the audio track config.
package androidx.media3.exoplayer.audio;

public interface AudioSink {
    interface Listener {
        default void onAudioTrackReleased(AudioTrackConfig audioTrackConfig) {
        }
    }

    final class AudioTrackConfig {
    }
}
