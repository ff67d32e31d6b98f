package app.util;

public class TimeUtils {
}
