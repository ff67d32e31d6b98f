package trip;

public class TimeUtils {
}
