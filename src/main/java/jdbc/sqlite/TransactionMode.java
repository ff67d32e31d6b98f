/*
 * SQLite transaction begin modes, each reporting its own constant name as its value.
 */
package jdbc.sqlite;

public enum TransactionMode
    implements ValueEnum
{
    DEFERRED,IMMEDIATE,EXCLUSIVE;

    public static TransactionMode getMode(String value) {
        // The lookup ignores case, so "immediate" gives IMMEDIATE; an unknown name throws
        // IllegalArgumentException.
        return TransactionMode.valueOf(value.toUpperCase());
    }

    public final String getValue() {
        return this.name();
    }
}
