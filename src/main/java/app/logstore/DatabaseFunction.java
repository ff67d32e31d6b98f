package app.logstore;

public class DatabaseFunction<T, U> {
}
