package app.extractor;

/** Makes the extractors that can read a stream. */
public interface ExtractorsProvider {
    MediaExtractor[] createExtractors();
}
