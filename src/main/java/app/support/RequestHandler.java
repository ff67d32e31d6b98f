package app.support;

public interface RequestHandler {
}
