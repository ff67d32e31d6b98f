package app.logstore;

public interface DatabaseFunction<T, U> {
}
