package time;

public class TimeUtils {
}
