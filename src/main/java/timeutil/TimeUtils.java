package timeutil;

public class TimeUtils {
}
