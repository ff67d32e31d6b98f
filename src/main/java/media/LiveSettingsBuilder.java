package media;

/**
 * The live playback settings of a media entry while they are built; unset values are C.TIME_UNSET.
 */
public class LiveSettingsBuilder {
    public long targetOffsetMs = -9223372036854775807L;
    public long minOffsetMs = -9223372036854775807L;
    public long maxOffsetMs = -9223372036854775807L;
}
