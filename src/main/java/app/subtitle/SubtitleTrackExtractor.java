/*
 * A MediaExtractor that keeps a subtitle parser and the track's format, both fixed at
 * construction.
 */
package app.subtitle;

import app.extractor.MediaExtractor;
import app.format.TrackFormat;

/** Reads a subtitle track with its parser. */
public class SubtitleTrackExtractor extends MediaExtractor {
    public final Object parser;
    public final TrackFormat format;

    /**
     * Stores both arguments as given, without checking them for null.
     */
    public SubtitleTrackExtractor(Object parser, TrackFormat format) {
        this.parser = parser;
        this.format = format;
    }
}
