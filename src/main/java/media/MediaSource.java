package media;

/**
 * A media item known by its key, the same value as its id.
 */
public class MediaSource extends player.MediaSource {
    public final String key;

    public MediaSource(String id) {
        super(id);
        this.key = id;
    }
}
