package datasource;

public class SocketDataException {
}
