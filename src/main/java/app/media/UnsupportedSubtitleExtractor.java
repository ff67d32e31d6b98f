package app.media;

import app.extractor.MediaExtractor;
import app.format.TrackFormat;

/** Stands for a subtitle track whose format no parser reads: the track is kept but not read. */
public class UnsupportedSubtitleExtractor extends MediaExtractor {
    public final TrackFormat format;

    public UnsupportedSubtitleExtractor(TrackFormat format) {
        this.format = format;
    }
}
