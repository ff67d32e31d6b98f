package clock;

public class TimeUtils {
}
