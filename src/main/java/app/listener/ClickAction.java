/*
 * Click listener whose behaviour is picked by type: the int constructor takes it as given, the
 * ItemViewHolder constructor fixes it at 0 and the MyTripViewHolder one at 1. onClick switches on
 * that value and, for type 1, bounces the clicked view through AppUtils.
 */
package app.listener;

import android.view.View;

import app.itinerary.holder.ActivityItemHolder;
import app.itinerary.holder.MyTripViewHolder;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;

public final class ClickAction implements View.OnClickListener {
    public final int type;

    public ClickAction(int type) {
        this.type = type;
    }

    public ClickAction(ItemViewHolder holder) {
        this.type = 0;
    }

    public ClickAction(MyTripViewHolder holder, TripEntryCallbacks callbacks) {
        this.type = 1;
    }

    private final void handleAction(View view) {
    }

    private final void handleSecondaryAction(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0 -> {
            }
            case 1 -> AppUtils.bounceView(view);
            case 2 -> {
                int i = ActivityItemHolder.DEFAULT_VIEW_TYPE;
            }
            default -> {
            }
        }
    }
}
