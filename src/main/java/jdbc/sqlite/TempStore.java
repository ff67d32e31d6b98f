/*
 * Where SQLite keeps temporary storage; each mode reports its own constant name as its value.
 */
package jdbc.sqlite;

public enum TempStore
    implements ValueEnum
{
    DEFAULT,
    FILE,
    MEMORY;

    public final String getValue() {
        return this.name();
    }
}
