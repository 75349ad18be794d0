// Stand-in for media3's ExoPlayer (no media is loaded or rendered): it keeps the player's state
// machine. prepare() goes to buffering, then to ready on the main looper; it plays while ready and
// playWhenReady; the position moves with SystemClock times the speed and ends at the duration;
// seekTo clamps and rebuffers; an error drops it to idle; listeners hear each change in order;
// release stops all. A media's duration is set per URI with setDuration (60 s when none is set).
// Static triggers act on the latest player, as the network or the decoder would: fail, videoSize, tracks.
package androidx.media3.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.media3.common.C;
import androidx.media3.common.ColorInfo;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.source.MediaSource;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class ExoPlayer implements Player {
    public static final List<ExoPlayer> players = new ArrayList<>();
    private static final Map<String, Long> durations = new HashMap<>();

    public final Context context;
    public final DefaultRenderersFactory renderersFactory;
    public final DefaultLoadControl loadControl;
    public MediaSource source;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.Listener> listeners = new ArrayList<>();
    private final ArrayDeque<Consumer<Player.Listener>> events = new ArrayDeque<>();
    private boolean flushing;
    private boolean released;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    private float speed = 1f;
    private long duration = C.TIME_UNSET;
    private long anchorPosition;
    private long anchorTime;
    private final Runnable ready = () -> {
        Long known = durations.get(String.valueOf(source.mediaItem.uri));
        duration = known == null ? 60_000L : known;
        change(STATE_READY, playWhenReady, null);
    };
    private final Runnable end = () -> change(STATE_ENDED, playWhenReady, null);

    private ExoPlayer(Builder builder) {
        context = builder.context;
        renderersFactory = builder.renderersFactory;
        loadControl = builder.loadControl;
    }

    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    public void setMediaSource(MediaSource mediaSource) {
        source = mediaSource;
        duration = C.TIME_UNSET;
        anchor(0);
        if (state != STATE_IDLE) {
            buffer();
        }
    }

    public void prepare() {
        if (state == STATE_IDLE) {
            buffer();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        change(state, playWhenReady, null);
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public void seekTo(long positionMs) {
        anchor(Math.max(0, duration == C.TIME_UNSET ? positionMs : Math.min(positionMs, duration)));
        if (state == STATE_READY || state == STATE_ENDED) {
            buffer();
        }
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setPlaybackSpeed(float speed) {
        anchor(getCurrentPosition());
        this.speed = speed;
        change(state, playWhenReady, null);
    }

    public long getCurrentPosition() {
        if (!isPlaying()) {
            return anchorPosition;
        }
        return Math.min(duration, anchorPosition + (long) ((SystemClock.elapsedRealtime() - anchorTime) * speed));
    }

    public long getDuration() {
        return duration;
    }

    public long getBufferedPosition() {
        long position = getCurrentPosition();
        return state == STATE_READY || state == STATE_ENDED ? Math.min(duration, position + loadControl.maxBufferMs) : position;
    }

    public void release() {
        released = true;
        handler.removeCallbacks(ready);
        handler.removeCallbacks(end);
        listeners.clear();
        events.clear();
        state = STATE_IDLE;
    }

    private boolean isPlaying() {
        return state == STATE_READY && playWhenReady;
    }

    private void anchor(long position) {
        anchorPosition = position;
        anchorTime = SystemClock.elapsedRealtime();
    }

    private void buffer() {
        handler.removeCallbacks(ready);
        change(STATE_BUFFERING, playWhenReady, null);
        handler.post(ready);
    }

    /** Moves to a state, then tells the listeners what changed: an error first, the state, then playing. */
    private void change(int newState, boolean newPlayWhenReady, PlaybackException error) {
        if (released) {
            return;
        }
        boolean wasPlaying = isPlaying();
        int oldState = state;
        anchor(getCurrentPosition());
        state = newState;
        playWhenReady = newPlayWhenReady;
        boolean playing = isPlaying();
        handler.removeCallbacks(end);
        if (playing) {
            handler.postDelayed(end, (long) Math.ceil((duration - anchorPosition) / speed));
        }
        if (error != null) {
            events.add(l -> l.onPlayerError(error));
        }
        if (oldState != newState) {
            events.add(l -> l.onPlaybackStateChanged(newState));
        }
        if (wasPlaying != playing) {
            events.add(l -> l.onIsPlayingChanged(playing));
        }
        flush();
    }

    /** Delivers queued events in order; events raised by a listener wait for the ones before them. */
    private void flush() {
        if (flushing) {
            return;
        }
        flushing = true;
        for (Consumer<Player.Listener> event; (event = events.poll()) != null; ) {
            for (Player.Listener listener : new ArrayList<>(listeners)) {
                event.accept(listener);
            }
        }
        flushing = false;
    }

    private static ExoPlayer latest() {
        return players.get(players.size() - 1);
    }

    /** Sets how long the media at uri plays. */
    public static void setDuration(String uri, long durationMs) {
        durations.put(uri, durationMs);
    }

    /** The latest player fails with error and drops to idle. */
    public static void fail(PlaybackException error) {
        ExoPlayer player = latest();
        player.handler.removeCallbacks(player.ready);
        player.change(STATE_IDLE, player.playWhenReady, error);
    }

    /** The server answers the latest player's load of uri with responseCode. */
    public static void fail(int responseCode, String uri) {
        fail(new PlaybackException("Source error", new HttpDataSource.InvalidResponseCodeException(responseCode,
                new DataSpec(Uri.parse(uri))), PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS));
    }

    /** The latest player's decoder reports the video size. */
    public static void videoSize(int width, int height) {
        ExoPlayer player = latest();
        player.events.add(l -> l.onVideoSizeChanged(new VideoSize(width, height)));
        player.flush();
    }

    /**
     * The latest player finds one selected video track of the given format: width, height, frameRate,
     * sampleMimeType, codecs and, when any is given, colorSpace, colorRange, colorTransfer.
     */
    public static void tracks(Map<String, Object> video) {
        ColorInfo colorInfo = video.containsKey("colorSpace") || video.containsKey("colorRange")
                || video.containsKey("colorTransfer")
                ? new ColorInfo((int) number(video, "colorSpace"), (int) number(video, "colorRange"),
                        (int) number(video, "colorTransfer"), null)
                : null;
        Format format = new Format((int) number(video, "width"), (int) number(video, "height"), number(video, "frameRate"),
                (String) video.get("sampleMimeType"), (String) video.get("codecs"), colorInfo);
        Tracks tracks = new Tracks(Collections.singletonList(
                new Tracks.Group(C.TRACK_TYPE_VIDEO, new Format[] {format}, new boolean[] {true})));
        ExoPlayer player = latest();
        player.events.add(l -> l.onTracksChanged(tracks));
        player.flush();
    }

    private static float number(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? -1 : ((Number) value).floatValue();
    }

    public static final class Builder {
        private final Context context;
        private final DefaultRenderersFactory renderersFactory;
        private DefaultLoadControl loadControl = new DefaultLoadControl.Builder().build();

        public Builder(Context context, DefaultRenderersFactory renderersFactory) {
            this.context = context;
            this.renderersFactory = renderersFactory;
        }

        public Builder setLoadControl(DefaultLoadControl loadControl) {
            this.loadControl = loadControl;
            return this;
        }

        public ExoPlayer build() {
            ExoPlayer player = new ExoPlayer(this);
            players.add(player);
            return player;
        }
    }
}
