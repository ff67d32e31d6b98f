package app.support;

import android.os.Handler;

import androidx.media3.common.Player;

/** The player of a bound service, driven from its application looper (post). */
public class ServiceController extends VideoPlayer {
    private final Handler handler;

    public ServiceController(Player player) {
        super(player);
        this.handler = new Handler(player.getApplicationLooper());
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
