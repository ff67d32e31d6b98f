package app.request;

public interface LoadListener {
}
