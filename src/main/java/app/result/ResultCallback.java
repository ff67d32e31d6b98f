package app.result;

public class ResultCallback<T> {
}
