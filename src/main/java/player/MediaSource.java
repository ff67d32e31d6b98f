package player;

import androidx.media3.common.MediaItem;

/**
 * A media item that a player can be handed, known by its id.
 */
public class MediaSource {
    public final String id;

    public MediaSource(String id) {
        this.id = id;
    }

    /** The Media3 item a player plays: this id alone. */
    public MediaItem toMediaItem() {
        return new MediaItem.Builder().setMediaId(id).build();
    }
}
