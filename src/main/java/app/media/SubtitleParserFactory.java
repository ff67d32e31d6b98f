package app.media;

import app.format.TrackFormat;

/** Makes subtitle parsers for the track formats it supports. */
public interface SubtitleParserFactory {
    boolean supportsFormat(TrackFormat format);

    Object create(TrackFormat format);
}
