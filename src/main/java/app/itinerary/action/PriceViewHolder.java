/*
 * Adds a price category view to the base row binding. bind runs the parent binding, then passes
 * the cursor, priceRangeView and the DeleteTaskFactory to GuideHelpers.bindPriceCategory.
 * hasFavoriteFlag drives isSpecialFavorite, which the base class uses to style favoriteView.
 */
package app.itinerary.action;

import android.database.Cursor;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import app.browse.list.BaseBrowserFragment;
import tasks.DeleteTaskFactory;
import app.util.GuideHelpers;

import com.globus.cosmos.guides.R;

public class PriceViewHolder extends PoiViewHolder {

    @Override
    public final boolean isSpecialFavorite() {
        return this.hasFavoriteFlag;
    }

    public final boolean hasFavoriteFlag;
    public final DeleteTaskFactory priceRangeModel;
    public final TextView priceRangeView;

    public PriceViewHolder(final int hostId, final boolean hasFavoriteFlag, final DeleteTaskFactory model, final BaseBrowserFragment model2, final View itemView) {
        super(hostId, model2, itemView);
        this.priceRangeModel = model;
        this.hasFavoriteFlag = hasFavoriteFlag;
        this.priceRangeView = itemView.findViewById(R.id.priceRangeIV);
    }

    @Override
    public void bind(final boolean title, final Location here, final Cursor cursor) {
        super.bind(title, here, cursor);
        // PriceRange:
        GuideHelpers.bindPriceCategory(cursor, this.priceRangeView, this.priceRangeModel);
    }

}
