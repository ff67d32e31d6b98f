package app.support;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import app.media.ErrorVisibilityListener;
import playback.SupportPlayer;

/**
 * A media3 player that a document fragment shows in its player view and that a PlayerTask
 * prepares or refreshes.
 */
public class VideoPlayer extends ForwardingPlayer implements SupportPlayer {

    public VideoPlayer(Player player) {
        super(player);
    }

    /** Tells the listener at once of an error that the player is already in. */
    public void attachListener(ErrorVisibilityListener listener) {
        PlaybackException error = getPlayerError();
        if (error != null) {
            listener.onPlayerError(error);
        }
    }

    @Override
    public boolean isPrepared() {
        return getPlaybackState() != Player.STATE_IDLE;
    }

    @Override
    public int getCurrentIndex() {
        return getCurrentMediaItemIndex();
    }

    /** Prepares the player again, as after an error or its service going away. */
    @Override
    public void refresh() {
        prepare();
    }
}
