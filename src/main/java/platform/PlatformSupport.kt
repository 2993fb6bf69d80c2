package platform

/**
 * Platform hooks used by support/: here the JVM's own implementations.
 */
object PlatformSupport {

    val implementation: PlatformImplementation = PlatformImplementation()

    open class PlatformImplementation {
        /** Records exception as suppressed by cause (java.lang.Throwable.addSuppressed). */
        open fun addSuppressed(cause: Throwable, exception: Throwable) {
            cause.addSuppressed(exception)
        }
    }
}
