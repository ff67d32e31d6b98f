package tsreader;

/**
 * Reads the sections of a transport stream.
 */
public interface SectionReader {

    default void initialize(mediautil.TimestampShifter a0, extractor.ExtractorSink a1, tsreader.TrackIdSource a2) {
    }

    default void consume(mediautil.ByteReader a0) {
    }
}
