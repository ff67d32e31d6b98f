package extractor;

import mediautil.ByteStream;

/**
 * Works on the samples of a media source: maps a position to a sample index and hands the samples
 * read at a position to the track outputs.
 */
public interface MediaSourceListener {
    long clampPosition(long positionUs);

    void prepareTracks(long positionUs, ByteStream allocator);
}
