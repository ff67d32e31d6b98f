package datasource;

/** Makes the data sources that a player reads from. */
public interface DataSourceFactory {

    DataSource createDataSource();
}
