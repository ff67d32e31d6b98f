package jdbc.sqlite;

import java.util.TreeSet;

import org.sqlite.SQLiteConfig;

/**
 * The names of all pragmas a connection accepts as properties.
 */
public final class PragmaConfig {
    public static final TreeSet<String> keys = new TreeSet<>();

    static {
        for (SQLiteConfig.Pragma pragma : SQLiteConfig.Pragma.values()) {
            keys.add(pragma.pragmaName);
        }
    }
}
