/*
 * Turns backup and restore command strings into NativeDbCallback objects. The first word is
 * matched ignoring case, and backup is tried first. The full string must then match the command
 * class's pattern. The database name and file name are read from capture groups and unquoted, and
 * the database name defaults to "main".
 */
package jdbc.sqlite;

import java.sql.SQLException;
import java.util.regex.Matcher;

import text.TextSlices;

public abstract
class SqliteUtils
{
    /**
     * Parses argument strings to either backup or restore commands. Recognizes both quoted and unquoted arguments.
     */
    public static NativeDbCallback parseCommand(final String commandStr) throws SQLException {
        NativeDbCallback cb = null;

        // The length check keeps subSequence(0, 6) in range. Input that is null, or starts with
        // neither word, returns null instead of throwing.
        if (commandStr != null && commandStr.length() > 5
            && commandStr.subSequence(0, 6).toString().toLowerCase().equals("backup")) {
            final Matcher m = BackupCommand.pattern.matcher(commandStr);
            if (!m.matches()) {
                // The whole string must match the pattern, so a string that only starts with
                // backup is a syntax error.
                throw new SQLException("syntax error: " + commandStr);
            }
            String sourceDBName = unquote(m.group(2));
            final String destFilename = unquote(m.group(3));
            // A missing or empty database name falls back to "main".
            if (sourceDBName == null || sourceDBName.length() == 0) {
                sourceDBName = "main";
            }
            cb = new BackupCommand(sourceDBName, destFilename);
        } else if (commandStr != null && commandStr.length() > 6
            && commandStr.subSequence(0, 7).toString().toLowerCase().equals("restore")) {
            final Matcher m = RestoreCommand.pattern.matcher(commandStr);
            if (!m.matches()) {
                throw new SQLException("syntax error: " + commandStr);
            }
            String destDBName = unquote(m.group(2));
            final String sourceFilename = unquote(m.group(3));
            if (destDBName == null || destDBName.length() == 0) {
                destDBName = "main";
            }
            cb = new RestoreCommand(destDBName, sourceFilename);
        }

        return cb;
    }

    public static String unquote(final String str) {
        // A null string is returned as null.
        if (str == null) {
            return str;
        }

        // match quote pairs
        if ((str.startsWith("\"") && str.endsWith("\"")) || (str.startsWith("'") && str.endsWith("'"))) {
            // A lone quote character passes both tests above but fails this length check, so it is
            // returned unchanged. Mixed quotes such as "x' are never stripped.
            if (str.length() >= 2) {
                return TextSlices.removeEnds(1, 1, str);
            }
        }

        return str;
    }

    /**
     * Lowercase spellings of the two boolean literals.
     */
    public static final String[] booleanLiterals = { "true", "false" };
}
