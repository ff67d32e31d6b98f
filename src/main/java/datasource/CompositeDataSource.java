package datasource;

public class CompositeDataSource {
}
