package db;

public class TimeUtils {
}
