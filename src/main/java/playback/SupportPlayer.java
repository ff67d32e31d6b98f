package playback;

/**
 * A player that a {@link app.media.PlayerTask} can prepare or refresh from the main thread.
 */
public interface SupportPlayer {

    boolean isPrepared();

    int getCurrentIndex();

    long getCurrentPosition();

    void seekTo(int index, long positionMs);

    void prepare();

    void refresh();
}
