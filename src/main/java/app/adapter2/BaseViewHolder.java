package app.adapter2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.transport.ClickHandler;

import ui.list.Consumer2;
import ui.list.Identifiable;

/**
 * Base class for a {@link RecyclerView.ViewHolder} that stores a reference to the item it displays.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * the available {@link Identifiable} item reference to be stored
     */
    public Object item;

    /**
     * Creates a {@link BaseViewHolder} view for a concrete RecyclerView's {@link RecyclerView.Adapter} to
     * map the view and to set a click listener to react for click events on the whole view.
     *
     * @param itemView      the view to bind
     * @param clickListener the {@link Consumer2} click listener or null to deactivate listener
     * @see #setItem(Identifiable)
     */
    public BaseViewHolder(@NonNull View itemView, Consumer2 clickListener) {
        super(itemView);

        // set a callback if provided
        if (clickListener != null) {
            // The listener covers the whole item view, so a click anywhere on the row is reported.
            // With a null listener the view gets no click handler at all.
            itemView.setOnClickListener(new ClickHandler(this, clickListener, 23));
        }
    }

    /**
     * set the {@link Identifiable} item reference to the base holder
     *
     * @param item the available {@link Identifiable} item
     */
    public void setItem(Identifiable item) {
        // Holders are reused by RecyclerView, so this must run on every bind or the previously
        // bound item stays attached.
        this.item = item;
    }

    /**
     * Creates a {@link BaseViewHolder} without a click listener.
     *
     * @param itemView the view to bind
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
