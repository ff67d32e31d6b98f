/*
 * SQLite synchronous modes, each reporting its own constant name as its value.
 */
package jdbc.sqlite;

public enum SynchronousMode
    implements ValueEnum
{
    OFF,
    NORMAL,
    FULL;

    public final String getValue() {
        return this.name();
    }
}
