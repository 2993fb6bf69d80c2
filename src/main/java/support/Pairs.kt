package support

/**
 * Infix form, so 1 pairOf "a" builds Pair(1, "a").
 */
public infix inline fun <A, B> A.pairOf(that: B): Pair<A, B> = Pair(this, that)
