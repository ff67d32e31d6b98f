package datasource;

public interface DataSourceFactory {
}
