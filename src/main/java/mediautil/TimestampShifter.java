package mediautil;

public class TimestampShifter {
}
