package app.common;

public interface ResultLoader {
}
