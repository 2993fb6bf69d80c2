package support

/**
 * Marker interface with no members; R is not used inside it.
 */
interface Returning<R>
