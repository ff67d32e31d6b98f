package datasource;

public class CompositeDataSource {

    public CompositeDataSource() {
    }

    public CompositeDataSource(Object a0, Object a1) {
    }
}
