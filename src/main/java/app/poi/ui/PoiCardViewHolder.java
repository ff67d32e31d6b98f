/*
 * Holds the views of one point-of-interest card in a RecyclerView list and wires its click and
 * favourite actions to the owning browser fragment. The constructor looks up each child view once,
 * sets a ClickHandler with mode 24 on the whole item and an ActionHandler with mode 4 as the
 * favourite button's waiting task, and reads two colours from resources.
 */
package app.poi.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.list.BaseBrowserFragment;
import app.compat.ColorCompat;
import app.itinerary.action.ActionHandler;
import app.itinerary.action.PhotoRowHolder;
import tasks.DeleteTaskFactory;
import app.transport.ClickHandler;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.RatingTextView;
import com.velbevik.view.component.items.BorderItemCardView;
import com.velbevik.view.component.police.WaitingButton;

public final class PoiCardViewHolder extends RecyclerView.ViewHolder {
    public boolean highlighted;
    public boolean expanded;
    public int distance;
    public String subtitle;
    public int sortOrder;
    public final BaseBrowserFragment clickHandler;
    public final TextView favoriteView;
    public final DeleteTaskFactory actionListener;
    public final RatingTextView ratingView;
    public final BorderItemCardView cardView;
    public final TextView titleView;
    public final View featuredImage;
    public final TextView priceRangeView;
    public final PhotoRowHolder favoriteButtonHelper;
    /**
     * Resolved once per holder from lightGreyColor and poiNameColor, then reused for every binding
     * of this row.
     */
    public final int greyColor, nameColor;
    public int selectedPosition;

    public PoiCardViewHolder(View itemView, BaseBrowserFragment clickHandler, DeleteTaskFactory actionListener) {
        super(itemView);
        this.actionListener = actionListener;
        this.clickHandler = clickHandler;
        // The handler receives this holder and the fragment, so a click can be tied back to this
        // row.
        itemView.setOnClickListener(new ClickHandler(this, clickHandler, 24));
        cardView = itemView.findViewById(R.id.browserCV);
        featuredImage = itemView.findViewById(R.id.featuredIV);
        titleView = itemView.findViewById(R.id.poiTitleTV);
        ratingView = itemView.findViewById(R.id.poiRatingBarRB);
        priceRangeView = itemView.findViewById(R.id.priceRangeIV);
        favoriteView = itemView.findViewById(R.id.favoriteIV);
        WaitingButton favoriteBtn = itemView.findViewById(R.id.waitingFavoriteBtn);
        // The ActionHandler receives the button itself as well as this holder and the fragment.
        favoriteBtn.setWaitingTask(new ActionHandler(this, favoriteBtn, clickHandler, 4));
        // Created last, after every other child view has been looked up from the same itemView.
        favoriteButtonHelper = new PhotoRowHolder(true, true, 1, itemView);
        greyColor = ColorCompat.getColor(itemView.getContext(), R.color.lightGreyColor);
        nameColor = ColorCompat.getColor(itemView.getContext(), R.color.poiNameColor);
    }
}
