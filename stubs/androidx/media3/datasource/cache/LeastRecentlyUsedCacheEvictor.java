// Stand-in for media3's LRU cache evictor: its span order, least recently used first, then by the
// spans' own order.
package androidx.media3.datasource.cache;

public final class LeastRecentlyUsedCacheEvictor {
    private LeastRecentlyUsedCacheEvictor() {
    }

    public static int a(CacheSpan lhs, CacheSpan rhs) {
        if (lhs.lastTouchTimestamp == rhs.lastTouchTimestamp) {
            return lhs.compareTo(rhs);
        }
        return lhs.lastTouchTimestamp < rhs.lastTouchTimestamp ? -1 : 1;
    }
}
