package travel;

public class TimeUtils {
}
