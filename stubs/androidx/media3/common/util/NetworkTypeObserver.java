// Stand-in for media3's network type observer (no network is watched: the type stays unknown):
// its R8-named task tells a newly registered listener the current network type.
package androidx.media3.common.util;

public final class NetworkTypeObserver {
    private int networkType;

    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }

    public static void a(NetworkTypeObserver observer, Listener listener) {
        listener.onNetworkTypeChanged(observer.networkType);
    }
}
