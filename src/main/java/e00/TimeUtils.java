package e00;

public class TimeUtils {
}
