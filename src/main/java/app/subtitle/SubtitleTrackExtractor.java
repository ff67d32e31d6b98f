package app.subtitle;

public class SubtitleTrackExtractor {
}
