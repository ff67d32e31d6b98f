package app.insets;

/**
 * A view's padding as start, top, end and bottom, before window insets are added.
 */
public class RelativePadding {
    public int start;
    public int top;
    public int end;
    public int bottom;
}
