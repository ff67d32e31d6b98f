/*
 * Database encryption modes, each reporting its own constant name as its value.
 */
package jdbc.sqlite;

public enum EncryptionMode
    implements ValueEnum
{
    NONE,
    SSE,
    SQLCIPHER;

    public final String getValue() {
        return this.name();
    }
}
