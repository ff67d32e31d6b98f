/*
 * Long-click listener that sends the holder's current TravellerItem to the dispatch adapter with
 * action 100.
 */
package app.traveller;

import android.view.View;

import app.listener.ItemViewHolder;

import app.tasks.DispatchAdapter;

public final class LongClickHandler implements View.OnLongClickListener {
    /**
     * Holds the type argument; both switch branches take the same path for any value.
     */
    public final int position;
    public final ItemViewHolder viewHolder;
    public final DispatchAdapter listener;

    public LongClickHandler(ItemViewHolder viewHolder, DispatchAdapter listener,int type) {
        this.position = type;
        this.viewHolder = viewHolder;
        this.listener=listener;
    }

    @Override
    public boolean onLongClick(View v) {

        switch (position) {

            case 0: {
                // The item is read at press time, so the one stored by the latest setItem is sent;
                // a holder that is not a TravellerViewHolder fails the cast.
                TravellerItem model = (TravellerItem) ((TravellerViewHolder) viewHolder).item;
                listener.handleMenuAction(100,model);
                break;
            }
            default: {
                TravellerItem model = (TravellerItem) ((TravellerViewHolder) viewHolder).item;
                listener.handleMenuAction(100,model);
                break;
            }
        }
        // Returning true tells Android the long press was handled.
        return true;
    }
}
