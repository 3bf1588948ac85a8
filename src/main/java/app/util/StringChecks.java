package app.util;

/** String checks used by the other utilities of this package. */
public final class StringChecks {
    /**
     * True when value holds at least one character; null and "" are rejected.
     */
    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
