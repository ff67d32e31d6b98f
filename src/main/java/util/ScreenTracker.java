package util;

public class ScreenTracker {
}
