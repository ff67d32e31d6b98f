/*
 * Holds the views of one point-of-interest card in a browser list and wires its interactions at
 * construction. The favorite button gets an ActionHandler as its waiting task and the whole row
 * gets an ActionClickListener, both tied to this holder and the BaseBrowserFragment listener. Grey
 * and name colors are resolved once per holder from the item's context.
 */
package app.guides.poi;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.list.BaseBrowserFragment;
import app.compat.ColorCompat;
import tasks.DeleteTaskFactory;
import app.itinerary.action.ActionHandler;
import app.itinerary.action.PhotoRowHolder;
import app.itinerary.ui.ActionClickListener;

import com.velbevik.view.component.RatingTextView;
import com.velbevik.view.component.items.BorderItemCardView;
import com.velbevik.view.component.police.WaitingButton;

public final class PoiViewHolder extends RecyclerView.ViewHolder {

    public final DeleteTaskFactory favoriteListener;
    public final BorderItemCardView cardView;
    public final TextView titleView;
    public final TextView favoriteView;
    public final int nameColor;
    public final int greyColor;
    public final TextView priceView;
    public final View featuredImage;
    public final PhotoRowHolder badgeHelper;
    /**
     * The bound fields keep their defaults (0, null, false) until something else sets them; the
     * constructor never touches them.
     */
    public int boundIndex;
    public String boundTitle;
    public boolean isBound;
    public final BaseBrowserFragment poiListener;
    public final RatingTextView ratingView;
    public int boundId;
    public int boundRating;

    public PoiViewHolder(final View itemView, final BaseBrowserFragment poiListener, DeleteTaskFactory favoriteListener) {
        super(itemView);
        this.poiListener = poiListener;
        this.favoriteListener = favoriteListener;
        cardView = itemView.findViewById(com.globus.cosmos.guides.R.id.browserCV);
        featuredImage = itemView.findViewById(com.globus.cosmos.guides.R.id.featuredIV);
        titleView = itemView.findViewById(com.globus.cosmos.guides.R.id.poiTitleTV);
        ratingView = itemView.findViewById(com.globus.cosmos.guides.R.id.poiRatingBarRB);
        priceView = itemView.findViewById(com.globus.cosmos.guides.R.id.priceRangeIV);
        // The waiting button is not kept in a field; only the ActionHandler given to it holds
        // references back to this holder and the fragment.
        WaitingButton favoriteState = itemView.findViewById(com.globus.cosmos.guides.R.id.waitingFavoriteBtn);
        favoriteState.setWaitingTask(new ActionHandler(this, favoriteState, poiListener, 6));
        favoriteView = itemView.findViewById(com.globus.cosmos.guides.R.id.favoriteIV);
        // The badge helper is built over the same item view, so it looks up its own children
        // inside this card.
        badgeHelper = new PhotoRowHolder(true, true, 1, itemView);
        greyColor = ColorCompat.getColor(itemView.getContext(), com.globus.cosmos.guides.R.color.lightGreyColor);
        nameColor = ColorCompat.getColor(itemView.getContext(), com.globus.cosmos.guides.R.color.poiNameColor);
        // Clicks anywhere on the card go to the ActionClickListener made with this holder and the
        // fragment.
        itemView.setOnClickListener(new ActionClickListener(this, poiListener, 3));
    }
}
