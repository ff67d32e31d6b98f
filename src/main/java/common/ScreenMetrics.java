package common;

public class ScreenMetrics {
}
