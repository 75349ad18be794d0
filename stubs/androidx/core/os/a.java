// Stand-in for androidx.core.os.a, an R8 outline of an API 35 call on a SurfaceView whose body is
// not in the project: it records each SurfaceView it was handed.
package androidx.core.os;

import android.view.SurfaceView;
import java.util.ArrayList;
import java.util.List;

public final class a {
    public static final List<SurfaceView> surfaces = new ArrayList<>();

    private a() {
    }

    public static void i(SurfaceView surfaceView) {
        surfaces.add(surfaceView);
    }
}
