package dates;

public class TimeUtils {
}
