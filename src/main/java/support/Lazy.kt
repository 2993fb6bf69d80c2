package support

/**
 * Read-only holder; out variance lets a Lazy<Child> be used where a Lazy<Parent> is expected.
 */
public interface Lazy<out T> {
  /**
   * Gets the lazily initialized value of the current Lazy instance.
   */
  public val value: T
}
