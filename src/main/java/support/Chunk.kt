package support

/**
 * Locks on the instance itself; the initializer runs at most once after succeeding.
 */
public fun <T> lazy(initializer: () -> T): Lazy<T> =
    SynchronizedLazy(initializer)
