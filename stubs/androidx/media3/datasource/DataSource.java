// Stand-in for media3's data source: the factory type the video bridge's factories are handed as.
package androidx.media3.datasource;

public interface DataSource {
    interface Factory {
    }
}
