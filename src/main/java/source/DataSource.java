package source;

public class DataSource {
}
