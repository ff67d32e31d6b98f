package playback;

public class PlaybackViewModel {
}
