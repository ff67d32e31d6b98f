package datasource;

public class FileDataException {
}
