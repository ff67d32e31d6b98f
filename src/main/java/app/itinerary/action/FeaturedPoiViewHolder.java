/*
 * A detail row that always reports having a rating, so the rating view draws the favorite state.
 * It also keeps a second holder, extraInfo2, which is bound to the same cursor row after the
 * parent binding.
 */
package app.itinerary.action;

import android.database.Cursor;
import android.location.Location;
import android.view.View;

import app.browse.list.BaseBrowserFragment;

public final class FeaturedPoiViewHolder extends PoiDetailViewHolder {

    public final ObjectHolder extraInfo2;

    @Override
    public final boolean hasRating() {
        return true;
    }

    public FeaturedPoiViewHolder(final int sortId, final int trueId, final boolean deviceShort, final boolean b, final boolean b2, final int selectedColor, final BaseBrowserFragment model, final View itemView) {
        // hasNoRating is fixed to false here. selectedColor goes only to extraInfo2.
        super(sortId, trueId, deviceShort, b, b2, false, model, itemView);
        this.extraInfo2 = new ObjectHolder(false, false, selectedColor, itemView);
    }

    @Override
    public final void bind(final boolean title, final Location here, final Cursor cursor) {
        super.bind(title, here, cursor);
        this.extraInfo2.bindCursor(cursor);
    }
}
