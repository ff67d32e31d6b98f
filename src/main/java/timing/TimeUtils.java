package timing;

public class TimeUtils {
}
