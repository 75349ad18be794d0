/*
 * Three Lazy implementations differing only in thread handling; each marks the unset state with a
 * private sentinel compared by identity, so a computed null still counts as stored, and each drops
 * its initializer after a successful run.
 */
package app.compat

private object UninitializedValue

/** Runs [initializer] once under a lock; later reads see the stored value. */
internal class SynchronizedLazyImpl<out T>(initializer: () -> T) : Lazy<T> {
    private var initializer: (() -> T)? = initializer
    @Volatile private var _value: Any? = UninitializedValue
    private val lock = this

    override val value: T
        get() {
            val v1 = _value
            if (v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return v1 as T
            }
            // Double-checked: the lock-free read above serves the common case, and this second
            // read under the lock catches a value another thread stored while this one waited.
            return synchronized(lock) {
                val v2 = _value
                if (v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST")
                    v2 as T
                } else {
                    // If the initializer throws, nothing is stored and the initializer is kept, so
                    // the next read runs it again.
                    val typed = initializer!!()
                    _value = typed
                    initializer = null
                    typed
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue
}

/** May run [initializer] on several threads at once; the first value stored wins. */
internal class SafePublicationLazyImpl<out T>(initializer: () -> T) : Lazy<T> {
    @Volatile private var initializer: (() -> T)? = initializer
    private val ref = java.util.concurrent.atomic.AtomicReference<Any?>(UninitializedValue)

    override val value: T
        get() {
            if (ref.get() === UninitializedValue) {
                val init = initializer
                if (init != null) {
                    // Racing threads may each run init(); compareAndSet keeps the first result,
                    // and every caller then returns that one.
                    if (ref.compareAndSet(UninitializedValue, init())) {
                        initializer = null
                    }
                }
            }
            @Suppress("UNCHECKED_CAST")
            return ref.get() as T
        }

    override fun isInitialized(): Boolean = ref.get() !== UninitializedValue
}

/** No lock at all: for use on one thread only. */
internal class UnsafeLazyImpl<out T>(initializer: () -> T) : Lazy<T> {
    private var initializer: (() -> T)? = initializer
    private var _value: Any? = UninitializedValue

    override val value: T
        get() {
            if (_value === UninitializedValue) {
                // A throwing initializer leaves the sentinel in place, so the next read retries.
                _value = initializer!!()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue
}
