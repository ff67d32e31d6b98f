/*
 * SQLite column storage classes, each reporting its own constant name as its value.
 */
package jdbc.sqlite;

public enum ColumnType
    implements ValueEnum
{
    INTEGER,TEXT,REAL;

    public static
    ColumnType getDateClass(String value) {
        // The lookup ignores case, so "text" gives TEXT; an unknown name throws
        // IllegalArgumentException.
        return ColumnType.valueOf(value.toUpperCase());
    }

    public final String getValue() {
        return this.name();
    }
}
