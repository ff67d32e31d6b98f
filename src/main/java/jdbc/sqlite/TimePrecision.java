/*
 * Precision of stored time values, each reporting its own constant name as its value.
 */
package jdbc.sqlite;

public enum TimePrecision
    implements ValueEnum
{
    SECONDS,MILLISECONDS;

    public static
    TimePrecision getPrecision(String value) {
        // The lookup ignores case, so "seconds" gives SECONDS; an unknown name throws
        // IllegalArgumentException.
        return TimePrecision.valueOf(value.toUpperCase());
    }

    public final String getValue() {
        return this.name();
    }
}
