package app.subtitle;

public class SubtitleTrackExtractor {

    public SubtitleTrackExtractor() {
    }

    public SubtitleTrackExtractor(Object a0, Object a1) {
    }
}
