package core;

public class TimeUtils {
}
