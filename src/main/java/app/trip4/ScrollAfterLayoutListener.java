/*
 * Runs after a layout pass of the trip entry screen: it reads the activity and binding through the
 * CommitCallback, restores a saved position from the RatingStore if one is set, and then removes
 * itself from the motion layout's view tree observer so later layout passes do not repeat the
 * jump.
 */
package app.trip4;

import android.view.ViewTreeObserver;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.SwipeRefreshMotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.CommitCallback;

import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;
import com.velbevik.view.travel.destination.TripEntryActivity;

import state.RatingStore;

public final class ScrollAfterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CommitCallback holder;
    public final RatingStore offset;

    public ScrollAfterLayoutListener(CommitCallback callback, RatingStore ratingStore) {
        this.holder = callback;
        this.offset = ratingStore;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        CommitCallback callback = this.holder;
        // A finishing activity is left untouched; in that case, as when the binding or motion
        // layout is null, the listener is not removed.
        if (!((TripEntryActivity) callback.activity).isFinishing()) {

            com.google.android.material.datepicker.d_2 binding = ((TripEntryActivity) callback.activity).binding;
            if (binding != null) {
                MotionLayout motionLayout = (SwipeRefreshMotionLayout) binding.h;
                if (motionLayout != null) {
                    RecyclerView recyclerView = (StickyListHeadersRecyclerGridView) binding.e;
                    motionLayout.getClass();
                    RatingStore offset = this.offset;
                    if (offset != null) {
                        float fraction = offset.fraction;
                        // Both values must be positive: with fraction 0.4 and position 7 the list
                        // jumps to item 7 and the layout moves to its end state, while position 0
                        // changes neither.
                        if (fraction > 0.0f) {
                            int position = offset.position;
                            if (position > 0) {
                                recyclerView.scrollToPosition(position);
                                motionLayout.transitionToEnd();
                            }
                        }
                    }
                    ((SwipeRefreshMotionLayout) ((TripEntryActivity) callback.activity).binding.h).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        }
    }
}
