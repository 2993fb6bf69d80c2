@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package support

import java.io.Serializable
import kotlin.InitializedLazyImpl

internal class SynchronizedLazy<out T>(
    initializer: () -> T,
    lock: Any? = null
) : Lazy<T>, Serializable {

    private var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = UninitializedValue

    private val lock = lock ?: this

    override val value: T
        get() {
            // Fast path: once the value is set, this volatile read returns it without locking.
            val _v1 = _value

            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            } else {
                return synchronized(lock) {
                    // Check again under the lock, because another thread may have finished first.
                    val _v2 = _value
                    if (_v2 !== UninitializedValue) {
                        @Suppress("UNCHECKED_CAST") (_v2 as T)
                    } else {
                        // If this throws, _value keeps the sentinel and the next read retries.
                        val typedValue = initializer!!()
                        _value = typedValue
                        // Drop the initializer so the objects it captured can be collected.
                        initializer = null
                        typedValue
                    }
                }
            }
        }

    /**
     * Serializes as an already initialized value, computing it first if needed.
     */
    private fun writeReplace(): Any = InitializedLazyImpl(value)

    override fun toString() = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    fun isInitialized(): Boolean = _value !== UninitializedValue
}
