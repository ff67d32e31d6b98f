/*
 * SQLite journal modes, each reporting its own constant name as its value.
 */
package jdbc.sqlite;

public
enum JournalMode
    implements ValueEnum
{
    DELETE,TRUNCATE,PERSIST,MEMORY,WAL,OFF;

    public final String getValue() {
        return this.name();
    }
}
