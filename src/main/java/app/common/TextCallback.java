package app.common;

public interface TextCallback {
}
