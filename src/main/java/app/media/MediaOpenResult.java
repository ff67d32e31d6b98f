package app.media;

public class MediaOpenResult {
}
