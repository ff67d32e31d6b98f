package media;

/**
 * The live playback settings of a media entry.
 */
public class LiveSettings {
    public final long targetOffsetMs;
    public final long minOffsetMs;
    public final long maxOffsetMs;

    public LiveSettings(LiveSettingsBuilder builder) {
        this.targetOffsetMs = builder.targetOffsetMs;
        this.minOffsetMs = builder.minOffsetMs;
        this.maxOffsetMs = builder.maxOffsetMs;
    }
}
