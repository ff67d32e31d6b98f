package dates;

public class DateUtils {
}
