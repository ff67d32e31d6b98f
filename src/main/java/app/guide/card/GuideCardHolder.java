/*
 * Binds an activity item to a card holding a title, a photo and an optional price range. The
 * card's width is 85% of the screen width. The constructor looks up the views and wraps the photo
 * in a GenericCallbackAdapter whose image callback shows or hides it. It also forwards every click
 * on the card, with this holder, to the listener. bindItem must run before a click is meaningful,
 * since it stores the item, starts the picture load and uses the injected formatter to turn the
 * price into text.
 */
package app.guide.card;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.util2.DeviceInfo;
import app.util2.AppUtils;

import app.events.ImageCallback;
import app.events.ImageLoader;

import app.dialog.GenericCallbackAdapter;

import ui.list.Identifiable;

import tasks.DeleteTaskFactory;

public final class GuideCardHolder extends app.adapter2.BaseViewHolder {

    /**
     * Used only when binding, to turn the item's numeric price into the text of the price range
     * view.
     */
    public final DeleteTaskFactory formatter;

    public final TextView titleView;
    public final GenericCallbackAdapter photoView;
    public final TextView priceRangeView;
    public boolean selected;
    /** Whether the card's picture has loaded (ActionDispatcher kind 27 sets it). */
    public boolean loaded;


    public GuideCardHolder(DeleteTaskFactory formatter, View v, final app.guide3.GuideGeofenceToggle listener) {
        super(v);
        DeviceInfo displayMetrics = DeviceInfo.getInstance(v.getContext());
        // The cast truncates, so on a 1080 px wide screen the card becomes 918 px (1080 × 0.85).
        v.getLayoutParams().width = (int) (displayMetrics.screenWidth * 0.85f);
        titleView = (TextView) v.findViewById(R.id.titleNameTV);
        // The width fraction comes from a dimension resource and the second proportion is fixed at
        // 0.3f, where PictureHolder reads both from resources.
        photoView = new GenericCallbackAdapter(AppUtils.getFloatResource(R.dimen.pictureBrowserPercentWidth, v.getContext()), 0.3f, (ImageViewWithCallBack) v.findViewById(R.id.photoIV));
        priceRangeView = (TextView) v.findViewById(R.id.priceRangeTV);

        this.formatter = formatter;
        // cancel makes the photo visible again; release hides it and returns false.
        photoView.setImageCallback(new ImageCallback() {

            @Override
            public void cancel() {
                photoView.setVisible(View.VISIBLE);
            }

            @Override
            public boolean release() {
                photoView.setVisible(View.GONE);
                return false;
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the holder itself lets the listener reach whatever item was bound last.
                listener.guideGeofenceToggle(GuideCardHolder.this, view);
            }
        });
    }

    @Override
    public void setItem(Identifiable item) {
        // Any item that is not an ActivityItem fails this cast with a ClassCastException.
        bindItem((app.trip3.ActivityItem) item);
    }

    public final void bindItem(app.trip3.ActivityItem item) {
        this.item = item;
        // The picture is looked up from the item's picture title and count, with null as the third
        // argument.
        ImageLoader.loadWithFallback(item.picture.title, item.picture.count, null, (ImageViewWithCallBack) photoView.imageView);

        titleView.setText(item.name);
        boolean hasPriceRange = item.hasPriceCategory;
        double priceRangeValue = item.price;

        // findViewById returns null when the inflated layout has no such id, so layouts without a
        // price row are tolerated.
        if (priceRangeView != null) {
            // The view is hidden explicitly so a recycled card never keeps an earlier item's
            // price.
            if (!hasPriceRange) {
                priceRangeView.setVisibility(View.GONE);
            } else {
                priceRangeView.setVisibility(View.VISIBLE);
                priceRangeView.setText(formatter.formatValue(priceRangeValue));
            }
        }
    }
}
