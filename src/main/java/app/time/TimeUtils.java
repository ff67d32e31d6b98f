package app.time;

public class TimeUtils {
}
