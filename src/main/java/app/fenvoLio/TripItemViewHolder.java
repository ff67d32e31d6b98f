/*
 * Holds a trip row with a title, date text and photo. Tapping the row uses ItineraryClickListener
 * action 4, which falls to its default branch and opens the itinerary or the date picker,
 * depending on whether the current trip has dates.
 */
package app.fenvoLio;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.dialog.GenericCallbackAdapter;
import app.itinerary.suggested.ItineraryCallback;
import app.util2.StringUtils;
import callbacks.ImageCallbackListener;

public final class TripItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final GenericCallbackAdapter imageHolder;

    public TripItemViewHolder(View view, ItineraryCallback callback) {
        super(view);
        view.setOnClickListener(new ItineraryClickListener(callback, 4));
        titleView = view.findViewById(R.id.titleNameTV);
        // The date text is read from tripDateTV, while the title and photo use the same
        // titleNameTV and photoIV ids as the trip card.
        subtitleView = view.findViewById(R.id.tripDateTV);
        ImageViewWithCallBack photoIV = view.findViewById(R.id.photoIV);
        imageHolder = new GenericCallbackAdapter(
                1.0f,
                StringUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, view.getContext()),
                photoIV);
        imageHolder.setImageCallback(new ImageCallbackListener(this, 13));
    }
}
