/*
 * A price row that adds a PhotoRowHolder and binds it from the same cursor row after the price
 * binding.
 */
package app.itinerary.action;

import android.database.Cursor;
import android.location.Location;
import android.view.View;

import app.browse.list.BaseBrowserFragment;
import tasks.DeleteTaskFactory;

/**
 * Card row holder
 */
public final class PriceCardViewHolder extends PriceViewHolder {

    public PriceCardViewHolder(final DeleteTaskFactory type, final boolean hasFavoriteFlag, final int hostId, final int selectedColor, final BaseBrowserFragment model, final View itemView) {
        // The parent takes its arguments in a different order: hostId first, then the flag, then
        // the factory.
        super(hostId, hasFavoriteFlag, type, model, itemView);

        // photo row
        this.extraInfo = new PhotoRowHolder(hasFavoriteFlag, false, selectedColor, itemView);
    }

    @Override
    public final void bind(final boolean title, final Location here /*distance from here*/, final Cursor cursor) {
        super.bind(title, here, cursor);
        // the rest just needs the row info
        this.extraInfo.bindCursor(cursor);
    }
}
