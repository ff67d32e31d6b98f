package app.media;

public class UnsupportedSubtitleExtractor {
}
