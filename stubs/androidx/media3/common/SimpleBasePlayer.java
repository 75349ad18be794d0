// Stand-in for media3's SimpleBasePlayer (no media): its R8-named listener tasks. d and F tell a
// listener of new tracks / new metadata; p (a pending operation's future is done) and s (the
// events of one iteration) record what they are handed.
package androidx.media3.common;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;

public abstract class SimpleBasePlayer implements Player {
    public static final List<Object[]> calls = new ArrayList<>();

    public static void p(SimpleBasePlayer player, ListenableFuture<?> future) {
        calls.add(new Object[] {player, future});
    }

    public static void d(Tracks tracks, Player.Listener listener) {
        listener.onTracksChanged(tracks);
    }

    public static void F(MediaMetadata mediaMetadata, Player.Listener listener) {
        listener.onMediaMetadataChanged(mediaMetadata);
    }

    public static void s(SimpleBasePlayer player, Player.Listener listener, FlagSet flags) {
        calls.add(new Object[] {player, listener, flags});
    }
}
