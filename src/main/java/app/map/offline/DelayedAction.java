/*
 * Runs one of five deferred actions on the object passed in, with the mode choosing both the
 * action and the type the target is cast to. Modes 0 and 1 hide a callout view or make a map
 * fragment's callout visible again. Mode 2 advances a side sheet's settling step, mode 3 switches
 * an expense dialog between its empty view and its list, and any other mode counts down a tracker.
 */
package app.map.offline;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.zentatec.ngx.map.SKCalloutView;

import app.drag.DragHelper;
import app.guide.utils.GuideUtilsKt;
import app.map.tiles.ByteReader;
import app.sync.CountdownTracker;
import expense.ExpenseListDialog;

public final class DelayedAction implements Runnable {
    public final int mode;
    /**
     * Must be the type the mode expects, or run throws a ClassCastException.
     */
    public final Object target;

    public DelayedAction(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((SKCalloutView) this.target).hide();
                return;
            case 1:
                ((BaseMapFragment2) this.target).calloutView.setVisibility(View.VISIBLE);
                return;
            case 2:
                ByteReader state = (ByteReader) this.target;
                state.closed = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) state.source;
                DragHelper viewDragHelper = sideSheetBehavior.x;
                // Without a drag helper, or once it stops settling, the sheet only takes the
                // target state under the checked condition. Otherwise settling continues toward
                // the target state.
                if (viewDragHelper == null || !viewDragHelper.continueSettling()) {
                    if (sideSheetBehavior.t == 2) {
                        sideSheetBehavior.x(state.position);
                        return;
                    }
                    return;
                }
                // While the helper is still settling, the step is scheduled again with the same
                // target position.
                state.scheduleUpdate(state.position);
                return;
            case 3:
                ExpenseListDialog dialog = (ExpenseListDialog) this.target;
                if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    // An empty list shows emptyView, a non-empty one swipeRefreshLayout. Nothing changes
                    // while emptyView or swipeRefreshLayout is unset.
                    int count = dialog.adapter.getItemCount();
                    if (dialog.emptyView != null && dialog.swipeRefreshLayout != null) {
                        dialog.emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
                        dialog.swipeRefreshLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                        return;
                    }
                    return;
                }
                return;
            default:
                CountdownTracker tracker = (CountdownTracker) this.target;
                // Decrement and check happen under the tracker's lock, and a closed tracker
                // ignores the call. For example, pendingCount 1 becomes 0 and completes the
                // tracker, while 0 becomes -1 and stores an IllegalStateException as its failure
                // instead. The inner block re-enters the same lock, which Java allows on one
                // thread.
                synchronized (tracker.lock) {
                    if (!tracker.closed) {
                        long remaining = tracker.pendingCount -= 1L;
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized (tracker.lock) {
                                    tracker.failure = illegalStateException;
                                }
                            } else {
                                tracker.complete();
                            }
                        }
                    }
                }
                return;
        }
    }
}
