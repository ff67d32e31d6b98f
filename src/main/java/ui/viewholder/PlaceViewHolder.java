/*
 * A row holder for a place in a visit list. The constructor looks up the views, wraps the photo
 * view with width and height percentages taken from resources, and attaches a drag-touch listener
 * and a click listener that both receive the given VisitOrderHolder. bindData first fills the base
 * fields through super, then uses endHour and isOpen to decide whether the drag handle shows and
 * what setViewVisible receives, and then loads the photo, title, subtitle and tags.
 */
package ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.cosmos.util.RecyclerSetup;
import app.dialog.GenericCallbackAdapter;
import app.events.ImageLoader;
import app.events.ToggleTouchListener;
import app.itinerary.action.TagPoiViewHolder;
import app.itinerary.ui.ActionClickListener;
import app.itinerary.ui.VisitViewHolder;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.visit2.Visit;
import visitorder.VisitOrderHolder;

import com.globus.cosmos.guides.R;
import com.google.android.flexbox.FlexboxLayout;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.PositionImageView;

import compat.ColorCompat;

public final class PlaceViewHolder extends BaseItemViewHolder {

    public final int disabledColor;

    public final TextView titleView;
    public final TextView categoryView;
    public final GenericCallbackAdapter photoHolder;
    public final View dragButton;
    public final FlexboxLayout tagLayout;

    public final View contentLayout;

    public PlaceViewHolder(View itemView, final VisitOrderHolder dragCallback) {
        super(itemView);

        contentLayout = itemView.findViewById(R.id.contentLayoutLL);

        titleView = itemView.findViewById(R.id.poiTitleTV);
        categoryView = itemView.findViewById(R.id.poiCategoryTV);

        photoHolder = new GenericCallbackAdapter(
                AppUtils.getFloatResource(R.dimen.pictureBrowserPercentWidth, itemView.getContext()),
                AppUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, itemView.getContext()),
                (PositionImageView) itemView.findViewById(R.id.photoIV));

        dragButton = itemView.findViewById(R.id.dragBtn);

        Context context = itemView.getContext();
        tagLayout = itemView.findViewById(R.id.tagTipFL);

        AppSettings.getInstance(context);
        disabledColor = ColorCompat.getColor(context, R.color.view_edit_disable_mode);

        dragButton.setOnTouchListener(new ToggleTouchListener(this, dragCallback, 2));
        itemView.setOnClickListener(new ActionClickListener(this, dragCallback, 19));
    }

    @Override
    public final void bindData(Visit item) {
        super.bindData(item);

        // Example: endHour 18 with isOpen false hides the drag button and passes true to
        // setViewVisible; endHour 0, or isOpen true, shows the button and passes false.
        boolean timeIsOpen = this.endHour >= 1 && !this.isOpen;

        dragButton.setVisibility(timeIsOpen ? View.GONE : View.VISIBLE);

        RecyclerSetup.setViewVisible(contentLayout, timeIsOpen);

        ((PositionImageView) photoHolder.imageView).setSymbol(item.symbol);
        ImageLoader.loadWithFallback(item.picture, -1, null, (ImageViewWithCallBack) photoHolder.imageView);

        titleView.setText(AppUtils.nonNullOr(item.title, ""));
        VisitViewHolder.bindSubtitle(item, categoryView);

        TagPoiViewHolder.fillTags(tagLayout, item.photoUrls);

    }

    @Override
    public final String toString() {
        // Uses the displayed title once the view exists; otherwise falls back to the base id and
        // day description.
        if (titleView != null) {
            return titleView.getText().toString();
        }
        return super.toString();
    }
}
