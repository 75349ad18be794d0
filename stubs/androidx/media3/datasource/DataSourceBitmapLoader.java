// Stand-in for media3's bitmap loader: decodes image bytes, and reads a URI through the content
// resolver before decoding it; bytes that are no image throw.
package androidx.media3.datasource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

public final class DataSourceBitmapLoader {
    private final Context context;

    public DataSourceBitmapLoader(Context context) {
        this.context = context;
    }

    public static Bitmap a(DataSourceBitmapLoader loader, byte[] data) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IOException("Could not decode image data");
        }
        return bitmap;
    }

    public static Bitmap c(DataSourceBitmapLoader loader, Uri uri) throws IOException {
        try (InputStream in = loader.context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Could not open " + uri);
            }
            return a(loader, in.readAllBytes());
        }
    }
}
