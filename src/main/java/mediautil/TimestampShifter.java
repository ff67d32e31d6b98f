package mediautil;

/** Shifts stream timestamps by an offset; unset values are Long.MIN_VALUE + 1. */
public class TimestampShifter {
    public long firstSampleUs = -9223372036854775807L;
    public long lastUnadjustedUs = -9223372036854775807L;
    public long offsetUs = -9223372036854775807L;

    public long firstSampleTimestampUs() {
        return firstSampleUs;
    }
}
