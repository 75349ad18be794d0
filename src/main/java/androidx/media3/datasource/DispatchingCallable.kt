/*
 * Runs one of several deferred jobs, selected by type, on whichever thread calls it: types 0 and 1
 * forward a byte array or a Uri to the bitmap loader target, and type 2 runs a supplied block
 * while recording the current thread. Any other type throws a NullPointerException.
 */
package androidx.media3.datasource

import android.net.Uri

import com.fingerprintjs.android.fingerprint.tools.threading.safe.Safe

import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.functions.Function0

public class DispatchingCallable(
    @JvmField val type: Int,
    @JvmField val target: Any,
    @JvmField val argument: Any?
) : Callable<Any?> {
    
    public override fun call(): Any? = when (type) {
        0 -> DataSourceBitmapLoader.a(target as DataSourceBitmapLoader, argument as ByteArray)
        1 -> DataSourceBitmapLoader.c(target as DataSourceBitmapLoader, argument as Uri)
        // For type 2 the target is an AtomicReference that receives the worker thread, and the
        // argument is the block to run; the block's return value becomes the call result.
        2 -> {
            val reference = target as AtomicReference<Any?>
            val block = argument as Function0<*>
            // Mark the running thread in Safe's thread-local while the block executes.
            Safe.a.set(true)
            // The thread is stored before the block starts, so whoever holds the reference can see
            // which thread is running it.
            reference.set(Thread.currentThread())
            val result = try {
                block.invoke()
            } catch (e: Throwable) {
                // Clears the flag before rethrowing so a failing block does not leave it set on
                // this thread.
                Safe.a.remove()
                throw e
            }
            Safe.a.remove()
            result
        }
        else -> throw NullPointerException()
    }
}
