package app.media;

public class SourceFactory {
}
