/*
 * SQLite locking modes, each reporting its own constant name as its value.
 */
package jdbc.sqlite;

public
enum LockingMode
    implements ValueEnum
{
    NORMAL,
    EXCLUSIVE;

    public final String getValue() { return this.name(); }
}
