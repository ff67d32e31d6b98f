package media;

public class PlaybackDefaults {
}
