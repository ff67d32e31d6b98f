package common;

public class TimeUtils {
}
