/*
 * Converts values to strings and substitutes a fallback for null. safeToString uses the literal
 * "null" as that fallback.
 */
package app.util;

/** A suite of safe String manipulators. */
public final class SafeStrings {
    public static String safeToString(Object value) {
        return toStringOrDefault(value, "null");
    }

    public static String toStringOrDefault(Object value, String defaultValue) {
        return value != null ? value.toString() : defaultValue;
    }
}
