package mediautil;

public class TimestampShifter {
    public Object lastUnadjustedUs;
    public Object offsetUs;

    public Object firstSampleTimestampUs() {
        return null;
    }
}
