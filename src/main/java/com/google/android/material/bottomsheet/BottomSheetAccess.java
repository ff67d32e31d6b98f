package com.google.android.material.bottomsheet;

import java.lang.ref.WeakReference;

/**
 * Reaches the members of Material's BottomSheetBehavior that only its own package sees, for the
 * app's settling step of a bottom sheet (app.map.tiles.ByteReader, resources.TaskRunnable). It
 * hands on to the served class.
 */
public final class BottomSheetAccess {

    private BottomSheetAccess() {
    }

    /** The sheet's view, once the behaviour is laid out. */
    public static WeakReference viewRef(BottomSheetBehavior behavior) {
        return behavior.viewRef;
    }

    /** One step of the sheet's settling; false once it stopped (or has no drag helper). */
    public static boolean continueSettling(BottomSheetBehavior behavior) {
        return behavior.viewDragHelper != null && behavior.viewDragHelper.continueSettling(true);
    }

    /** The sheet ends in the state when it is still settling. */
    public static void settleTo(BottomSheetBehavior behavior, int state) {
        if (behavior.state == BottomSheetBehavior.STATE_SETTLING) {
            behavior.setStateInternal(state);
        }
    }
}
