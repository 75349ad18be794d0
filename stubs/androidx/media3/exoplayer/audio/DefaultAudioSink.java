// Stand-in for media3's default audio sink (no audio is played): the task that tells the
// listener an audio track was released.
package androidx.media3.exoplayer.audio;

public final class DefaultAudioSink {
    private DefaultAudioSink() {
    }

    public static void b(AudioSink.Listener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
        listener.onAudioTrackReleased(audioTrackConfig);
    }
}
