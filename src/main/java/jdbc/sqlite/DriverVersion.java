package jdbc.sqlite;

/**
 * The driver's version, "major.minor...", as the served sqlite-jdbc reports it.
 */
public final class DriverVersion {
    public static final String version = org.sqlite.SQLiteJDBCLoader.getVersion();
}
