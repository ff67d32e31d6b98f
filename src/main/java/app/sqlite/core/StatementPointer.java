package app.sqlite.core;

/**
 * The native handle of a prepared statement; closed once the statement is finalized.
 */
public class StatementPointer {

    public boolean closed;
}
