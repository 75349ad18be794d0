// Stand-in for media3's HTTP data source: the error a server's non-2xx answer raises.
package androidx.media3.datasource;

import java.io.IOException;

public interface HttpDataSource extends DataSource {
    final class InvalidResponseCodeException extends IOException {
        public final int responseCode;
        public final DataSpec dataSpec;

        public InvalidResponseCodeException(int responseCode, DataSpec dataSpec) {
            super("Response code: " + responseCode);
            this.responseCode = responseCode;
            this.dataSpec = dataSpec;
        }
    }
}
