package views;

/** The view tag keys under which draw times are stamped and cleared; -1 when not used. */
public class ViewTagTracker {
    public int resetTagKey = -1;
    public int timestampTagKey = -1;
}
