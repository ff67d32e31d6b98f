package views;

public class ViewTagTracker {
}
