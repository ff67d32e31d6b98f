package app.support;

import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

/** The app's controller of a media session's player, used from its application thread. */
public class PlayerController extends VideoPlayer {
    public app.support.PlayerControllerImpl impl;

    public PlayerController(Player player) {
        super(player);
        this.impl = new PlayerControllerImpl(player);
    }

    /** Fails when called off the player's application thread. */
    public void checkThread() {
        if (Looper.myLooper() != getApplicationLooper()) {
            throw new IllegalStateException("MediaController method is called from a wrong thread.");
        }
    }

    /** The item being played, or null when there is none. */
    public media.MediaSource getCurrentItem() {
        MediaItem item = getCurrentMediaItem();
        return item == null ? null : new media.MediaSource(item.mediaId);
    }

    public void seek(int a0, long a1) {
        seekTo(a0, a1);
    }
}
