package converters;

public class DateConverter {
    public static Object toUtcDateTime(long arg0) {
        return null;
    }
}
