package app.data;

public class DataSource {
}
