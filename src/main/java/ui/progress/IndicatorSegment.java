package ui.progress;

/**
 * One drawn segment of a progress indicator: its position along the track and its colour.
 */
public final class IndicatorSegment {
    public float startFraction;
    public float endFraction;
    public int color;
}
