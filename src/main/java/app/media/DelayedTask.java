package app.media;

import app.audio.AudioEventListener;
import app.playback.TrackConfig;

/**
 * Tells an audio listener, on its own thread, that a track was released (kind 26).
 */
public class DelayedTask implements Runnable {
    public final AudioEventListener listener;
    public final TrackConfig config;
    public final int kind;

    public DelayedTask(AudioEventListener listener, TrackConfig config, int kind) {
        this.listener = listener;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 26) {
            listener.onAudioTrackReleased(config);
        }
    }
}
