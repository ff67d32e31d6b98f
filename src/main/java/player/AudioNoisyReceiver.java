package player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.refresh2.DispatchRunnable;

/**
 * Pauses the player when audio becomes noisy (headphones unplugged) while it is registered.
 */
public class AudioNoisyReceiver extends BroadcastReceiver {

    /** Whether the receiver is registered. */
    public static class Registration {
        public boolean active;
    }

    /** The player to pause. */
    public static class Listener {
        public final PlayerImpl player;

        public Listener(PlayerImpl player) {
            this.player = player;
        }
    }

    public final Registration registration = new Registration();
    public final Listener listener;

    public AudioNoisyReceiver(PlayerImpl player) {
        this.listener = new Listener(player);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            new DispatchRunnable(this, 7).run();
        }
    }
}
