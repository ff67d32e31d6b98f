package app.futures;

public interface ResultHandler {
}
