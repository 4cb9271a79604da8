/*
 * Stand-in for the JDBC-ODBC bridge, which the JDK no longer has. It takes "jdbc:odbc:NAME" and
 * hands on to the JDBC URL that the system property "odbc.NAME" gives (MariaDB Connector/J here).
 * An empty user or password is dropped, so that the target URL's own are used.
 */
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {

    private static final String PREFIX = "jdbc:odbc:";

    static {
        try {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        String name = url.substring(PREFIX.length());
        String target = System.getProperty("odbc." + name);
        if (target == null)
            throw new SQLException("No JDBC URL is set for data source " + name + " (odbc." + name + ")");
        Properties props = new Properties();
        for (String key : info.stringPropertyNames())
            if (info.getProperty(key).length() > 0)
                props.setProperty(key, info.getProperty(key));
        return DriverManager.getConnection(target, props);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
