/*
 * Contract shared by the SQLite setting enums, each exposing a string value.
 */
package jdbc.sqlite;

public
interface ValueEnum
{
    public abstract String getValue();
}
