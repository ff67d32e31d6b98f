package player;

import android.os.Looper;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;

import media.ViewConfig;

/** A video player: its view settings, its listeners, its analytics, and the surface it draws to. */
public class VideoPlayer {
    public ViewConfig viewConfig;
    public final ListenerSet<Object> listeners = new ListenerSet<>(Looper.getMainLooper(), Clock.DEFAULT, (listener, flags) -> {
    });
    public final PlaybackAnalytics analytics = new PlaybackAnalytics();
    public Object videoOutput;

    public void setMediaEntries(Object a0) {
    }

    public void setVideoOutput(Object output) {
        this.videoOutput = output;
    }
}
