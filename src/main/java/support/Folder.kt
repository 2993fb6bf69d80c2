@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package support

/**
 * Wraps the exception in Result.Failure for a later throwOnFailure.
 */
fun failure(exception: Throwable): Any = Result.Failure(exception)

fun throwOnFailure(value: Any?) {
    // Any value that is not a failure passes without effect.
    if (value is Result.Failure)
        throw value.exception
}
