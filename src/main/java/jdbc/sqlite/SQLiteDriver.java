package jdbc.sqlite;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.TreeSet;

import connections.SQLiteConnection;
import logging.ImageCallbackListener;

import org.sqlite.SQLiteConfig.Pragma;

public final
class SQLiteDriver implements Driver
{
    public static final ImageCallbackListener logger = new ImageCallbackListener( SQLiteDriver.class );

    static {
        try {
            DriverManager.registerDriver(new SQLiteDriver());
        } catch (SQLException e) {
            // A failed registration is logged and not rethrown, so class loading still finishes.
            logger.log( new com.fasterxml.jackson.core.util.b_2(21), e );
        }
    }

    @Override
    public final boolean acceptsURL(String url ) // interface Driver
    {

        final boolean ok;
        // A null URL is declined rather than raising NullPointerException.
        if (url == null) {
            ok = false;
        } else {
            ok = url.toLowerCase().startsWith("jdbc:sqlite:");
        }

        return ok;
    }

    @Override
    public final Connection connect(String url, Properties info)
        throws SQLException // interface Driver
    {
        Connection con = null;
        // Under the JDBC contract, returning null for a foreign URL lets DriverManager try the
        // other registered drivers.
        if( url != null && url.toLowerCase().startsWith("jdbc:sqlite:") )
        {
            url = url.trim();
            // The prefix "jdbc:sqlite:" is 12 characters long, so "jdbc:sqlite:test.db" gives the
            // path "test.db". Trimming happens after the prefix check, so leading spaces already
            // fail that check, and in practice only trailing whitespace is dropped.
            con = new SQLiteConnection(url, url.substring(12), info);
        }

        return con;
    }

    @Override
    public final int getMajorVersion() // interface Driver
    {
        // reading the loader's logger initializes the loader class
        final ImageCallbackListener loaderLogger = DriverLoader.logger;
        // For a version string of "3.45.1", parts[0] is "3", giving a major version of 3.
        final String[] parts = DriverVersion.version.split("\\.");
        if (parts.length > 0) {
            return Integer.parseInt(parts[0]);
        }
        // This fallback is used only when the split yields no parts.
        return 1;
    }

    @Override
    public final int getMinorVersion() // interface Driver
    {
        // reading the loader's logger initializes the loader class
        final ImageCallbackListener loaderLogger = DriverLoader.logger;
        final String[] parts = DriverVersion.version.split("\\.");
        if (parts.length > 1) {
            // For "3.45.1" this gives 45, and a string with no dot gives 0.
            return Integer.parseInt(parts[1]);
        }
        return 0;
    }

    @Override
    public final DriverPropertyInfo[] getPropertyInfo(String url, Properties info) // interface Driver
    {
        final TreeSet keys = PragmaConfig.keys;
        final DriverPropertyInfo[] pi = new DriverPropertyInfo[Pragma.values().length];

        final Pragma[] formats = Pragma.values();
        int i = 0;
        for (final Pragma format : formats) {
            final DriverPropertyInfo p = new DriverPropertyInfo(format.pragmaName, null);
            p.choices = format.choices;
            p.description = format.description;
            p.required = false;
            pi[i++] = p;
        }

        return pi;
    }

    @Override
    public final java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException // interface Driver
    {
        // This driver never provides a parent java.util.logging logger.
        throw new java.sql.SQLFeatureNotSupportedException();
    }

    @Override
    public final boolean jdbcCompliant() // interface Driver
    {
        return false;
    }
}
