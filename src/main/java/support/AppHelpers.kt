package support

import platform.PlatformSupport

fun Throwable.addSuppressedIfDifferent(exception: Throwable) {
    // Skip self-suppression, which Throwable.addSuppressed rejects with IllegalArgumentException.
    if (this !== exception) {
        PlatformSupport.implementation.addSuppressed(this, exception)
    }
}
