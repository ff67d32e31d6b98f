package app.result;

public interface ResultCallback<T> {
}
