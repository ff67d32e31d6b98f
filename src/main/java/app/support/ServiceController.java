package app.support;

import android.os.Handler;

import androidx.media3.common.Player;

import playback.SupportPlayer;

/** The player of a bound service, driven from its application looper (post). */
public class ServiceController implements SupportPlayer {
    public final Player player;
    private final Handler handler;

    public ServiceController(Player player) {
        this.player = player;
        this.handler = new Handler(player.getApplicationLooper());
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    @Override
    public boolean isPrepared() {
        return player.getPlaybackState() != Player.STATE_IDLE;
    }

    @Override
    public int getCurrentIndex() {
        return player.getCurrentMediaItemIndex();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void seekTo(int index, long positionMs) {
        player.seekTo(index, positionMs);
    }

    @Override
    public void prepare() {
        player.prepare();
    }

    /** Prepares the player again, as after its service went away. */
    @Override
    public void refresh() {
        player.prepare();
    }
}
