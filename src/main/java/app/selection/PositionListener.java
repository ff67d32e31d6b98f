package app.selection;

import app.dates.DateListener;

/** Told when the selected position changes; a picked date (DateListener) is such a change. */
public interface PositionListener extends DateListener {
    void onPositionChanged(int position);

    @Override
    default void onDateSelected(int position) {
        onPositionChanged(position);
    }
}
