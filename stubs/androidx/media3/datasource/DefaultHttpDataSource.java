// Stand-in for media3's HTTP data source (nothing is fetched): its factory keeps the redirect
// rule, timeouts, user agent and request headers it was given.
package androidx.media3.datasource;

import java.util.HashMap;
import java.util.Map;

public final class DefaultHttpDataSource {
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8_000;
    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8_000;

    private DefaultHttpDataSource() {
    }

    /**
     * Implements only DataSource.Factory and keeps its settings in public fields; media3's Factory
     * is an HttpDataSource.Factory with private fields.
     */
    public static final class Factory implements DataSource.Factory {
        public boolean allowCrossProtocolRedirects;
        public int connectTimeoutMs = DEFAULT_CONNECT_TIMEOUT_MILLIS;
        public int readTimeoutMs = DEFAULT_READ_TIMEOUT_MILLIS;
        public String userAgent;
        public final Map<String, String> requestProperties = new HashMap<>();

        public Factory setAllowCrossProtocolRedirects(boolean allowCrossProtocolRedirects) {
            this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
            return this;
        }

        public Factory setConnectTimeoutMs(int connectTimeoutMs) {
            this.connectTimeoutMs = connectTimeoutMs;
            return this;
        }

        public Factory setReadTimeoutMs(int readTimeoutMs) {
            this.readTimeoutMs = readTimeoutMs;
            return this;
        }

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            requestProperties.clear();
            requestProperties.putAll(defaultRequestProperties);
            return this;
        }
    }
}
