package player;

/**
 * A media item that a player can be handed, known by its id.
 */
public class MediaSource {
    public final String id;

    public MediaSource(String id) {
        this.id = id;
    }
}
