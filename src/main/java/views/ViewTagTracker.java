package views;

public class ViewTagTracker {
    public Object resetTagKey;
    public Object timestampTagKey;
}
