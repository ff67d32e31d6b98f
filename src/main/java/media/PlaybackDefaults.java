package media;

/**
 * The playback settings a session starts with.
 */
public class PlaybackDefaults {
    public static final PlaybackDefaults DEFAULT = new PlaybackDefaults();
}
