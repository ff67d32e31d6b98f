package player;

import android.content.Context;

import androidx.camera.core.impl.e_2;

/**
 * The player's state that the receivers and posted tasks reach: its context, the holder of its
 * audio session id, and whether it plays when ready.
 */
public class PlayerImpl {
    public final Context context;
    public final e_2 sessionIdHolder;
    public boolean playWhenReady;
    public int playWhenReadyReason;

    public PlayerImpl(Context context, e_2 sessionIdHolder) {
        this.context = context;
        this.sessionIdHolder = sessionIdHolder;
    }

    public void updatePlayWhenReady(int reason, boolean playWhenReady) {
        this.playWhenReadyReason = reason;
        this.playWhenReady = playWhenReady;
    }
}
