package util;

public class TimeAdjuster {
}
