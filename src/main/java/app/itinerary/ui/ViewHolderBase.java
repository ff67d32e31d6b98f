/*
 * Adds a description view holder and a DayActions callback to the row holder, and wires a type-0
 * ClickHandler to the description text so a tap forwards this holder's visit fields.
 */
package app.itinerary.ui;

import android.view.View;

import java.util.concurrent.Future;

import itinerary.DayActions;

public abstract class ViewHolderBase extends DayItemHolder {

    public final DescriptionViewHolder holder;
    public final DayActions callback;
    public Future pendingTask;
    public int position2;
    /** Whether the bound row may be edited (set by ItineraryDayAdapter). */
    public boolean editable;

    public ViewHolderBase(View base, int id, DayActions callback) {
        super(base);
        this.callback = callback;
        this.holder = new DescriptionViewHolder(base);

        // The id argument becomes the handler's code, so a holder built with id 10 or 5 never
        // triggers an update on tap.
        View.OnClickListener listener = new ClickHandler(this, id, callback, 0);
        this.holder.descriptionText.setOnClickListener(listener);
    }
}
