package datetime;

public class TimeUtils {
}
