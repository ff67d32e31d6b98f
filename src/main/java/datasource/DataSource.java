/*
 * Empty base class that CompositeDataSource extends and DataSourceFactory returns.
 */
package datasource;

public class DataSource {
}
