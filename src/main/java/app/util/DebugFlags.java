/*
 * Holds one mutable static switch that any caller can read or set.
 */
package app.util;

public class DebugFlags {
    public static boolean enabled;
}
