package app.zennovo.rasp;

import app.compat.LazyKt;
import com.zallador.freerasp.generated.FreeRaspValueSupplier;
import kotlin.Lazy;

/** The install id: a random UUID string, made on the first read of {@link #a}. */
public final class h5 {
    public static final Lazy a = LazyKt.lazy(new FreeRaspValueSupplier(1));
}
