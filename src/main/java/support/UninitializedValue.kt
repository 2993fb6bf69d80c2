package support

/**
 * Sentinel for a lazy value not yet computed, so null stays a valid computed value.
 */
object UninitializedValue
