package app.sqlite;

public interface SqlTask {
}
