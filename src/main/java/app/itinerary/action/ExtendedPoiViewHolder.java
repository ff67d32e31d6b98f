/*
 * Extends the detail row with one more widget: the favorite styling follows the hasNoRating flag,
 * and after the detail binding the same cursor row goes to extraInfo. The constructor passes its
 * arguments to the parent in the same order.
 */
package app.itinerary.action;

import android.database.Cursor;
import android.location.Location;
import android.view.View;

import app.browse.list.BaseBrowserFragment;

public final class ExtendedPoiViewHolder extends PoiDetailViewHolder {

    @Override
    public final boolean isSpecialFavorite() {
        // Tied to hasNoRating, so a row built without a rating also gets the special favorite
        // styling that PoiViewHolder applies.
        return this.hasNoRating;
    }

    public ExtendedPoiViewHolder(final int sortId, final int trueId, final boolean deviceShort, final boolean b, final boolean b2, final boolean b3, final BaseBrowserFragment model, final View itemView) {
        super(sortId, trueId, deviceShort, b, b2, b3, model, itemView);
    }

    @Override
    public final void bind(final boolean title, final Location here, final Cursor cursor) {
        super.bind(title, here, cursor);
        // the rest just needs the row info

        this.extraInfo.bindCursor(cursor);
    }
}
