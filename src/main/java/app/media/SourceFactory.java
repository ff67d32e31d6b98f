package app.media;

/** Makes media sources; subtitle tracks are read with the parsers of subtitleParserFactory. */
public class SourceFactory {
    public SubtitleParserFactory subtitleParserFactory;
}
