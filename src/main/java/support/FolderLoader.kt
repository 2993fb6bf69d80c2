package support

public object loadUnit {
    /**
     * Prints the same text as kotlin.Unit.
     */
    override fun toString(): String = "kotlin.Unit"
}
