package app.content;

public interface ContentCallback {
}
