/*
 * A session that holds its player's playlist. The nested Playlist hands replace and insert calls
 * straight to a media3 Player.
 */
package app.support;

import java.util.List;

import androidx.media3.common.Player;

public class PlayerSession {
    public Playlist playlist;

    public PlayerSession() {
    }

    public void notifyController(app.support.ControllerInfo a0) {
    }

    /** The session player's playlist. */
    public static class Playlist {
        public final Player player;

        public Playlist(Player player) {
            this.player = player;
        }

        /** Replaces the whole playlist. */
        public void setItems(List items) {
            // Replaces every item, and media3 then resets the position to the first new item.
            player.setMediaItems(items);
        }

        public void insertItems(int index, List items) {
            // The new items start at this index. In media3, an index past the end appends them.
            player.addMediaItems(index, items);
        }
    }
}
