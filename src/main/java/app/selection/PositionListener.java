package app.selection;

/** Told when the selected position changes. */
public interface PositionListener {
    void onPositionChanged(int position);
}
