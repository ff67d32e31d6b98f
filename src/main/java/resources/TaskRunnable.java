package resources;

import com.google.android.material.bottomsheet.BottomSheetAccess;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.map.tiles.ByteReader;

/**
 * A step that a view runs on its next animation frame. Kind 12 (the only one built): one settling
 * step of a bottom sheet, for the ByteReader that holds its target state, as DelayedAction kind 2
 * does for a side sheet.
 */
public final class TaskRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The posted flag is cleared first; the sheet settles on until it stops, then takes the
        // target state.
        ByteReader state = (ByteReader) target;
        state.closed = false;
        BottomSheetBehavior behavior = (BottomSheetBehavior) state.source;
        if (BottomSheetAccess.continueSettling(behavior)) {
            state.scheduleUpdate(state.position);
        } else {
            BottomSheetAccess.settleTo(behavior, state.position);
        }
    }
}
