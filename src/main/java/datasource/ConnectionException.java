package datasource;

public class ConnectionException {
}
