package app.audio;

import app.playback.TrackConfig;

/**
 * Told when an audio track of the given configuration has been released.
 */
public interface AudioEventListener {
    void onAudioTrackReleased(TrackConfig config);
}
