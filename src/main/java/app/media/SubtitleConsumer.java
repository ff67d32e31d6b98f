package app.media;

/**
 * Takes the subtitle pieces a parser produces, one by one.
 */
public interface SubtitleConsumer<T> {

    void accept(T cue);
}
