package materialutils;

/**
 * The padding a view had before insets were applied, by start and end.
 */
public class InitialPadding {
    public final int start;
    public final int top;
    public final int end;
    public final int bottom;

    public InitialPadding(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
