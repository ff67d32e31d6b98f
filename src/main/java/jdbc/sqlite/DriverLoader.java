package jdbc.sqlite;

import logging.ImageCallbackListener;

/**
 * Loads the native SQLite library through the served sqlite-jdbc loader.
 */
public final class DriverLoader {
    public static final ImageCallbackListener logger = new ImageCallbackListener(DriverLoader.class);

    static {
        try {
            org.sqlite.SQLiteJDBCLoader.initialize();
        } catch (Exception e) {
            logger.log("Could not load the native SQLite library", e);
        }
    }
}
