package datasource;

public class ResponseCodeException {
}
