package dates;

public class DateUtils {
    public static Object currentTimestamp() {
        return null;
    }
}
