package datasource;

public class ContentTypeException {
}
