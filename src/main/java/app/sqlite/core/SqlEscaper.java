package app.sqlite.core;

/**
 * Escapes text for a single-quoted SQL literal.
 */
public final class SqlEscaper {

    public static String escape(String text) {
        return text.replace("'", "''");
    }
}
