package app.common;

public class TimeUtils {
}
