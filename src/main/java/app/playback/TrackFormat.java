package app.playback;

public class TrackFormat {
}
