package app.support;

import androidx.media3.common.Player;
import androidx.media3.session.MediaController;

/** Changes the playlist of a controller's player. */
public class PlayerControllerImpl {
    private final Player player;

    public PlayerControllerImpl(Player player) {
        this.player = player;
    }

    public void clearItems() {
        player.clearMediaItems();
    }

    /** A session's controller is connected once its session accepted it; a local player always is. */
    public boolean isConnected() {
        return !(player instanceof MediaController) || ((MediaController) player).isConnected();
    }

    public void addItem(int a0, media.MediaSource a1) {
        player.addMediaItem(a0, a1.toMediaItem());
    }
}
