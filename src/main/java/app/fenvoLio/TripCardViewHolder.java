/*
 * Binds a TripInfo to a trip card: title, duration, theme, description and a photo loaded through
 * ImageLoader with the app pictures directory. The photo adapter's image callback is a
 * LoginTaskHandler built around this holder. Its release method resets the photo to the default
 * destination background.
 */
package app.fenvoLio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.adapter2.BaseViewHolder;
import app.dialog.GenericCallbackAdapter;
import app.events.ImageLoader;
import app.guide.utils.StoragePaths;
import app.itinerary.suggested.ItineraryCallback;
import app.links.ImageUrls;
import app.trip.TripInfo;
import app.util2.StringUtils;
import ui.list.Identifiable;

public final class TripCardViewHolder extends BaseViewHolder {
    public final TextView titleNameTV;
    public final TextView durationTV;
    public final TextView themeTV;
    public final TextView descriptionTV;
    public final GenericCallbackAdapter photoLoader;

    public TripCardViewHolder(View view, ItineraryCallback callback) {
        super(view, callback);
        titleNameTV = view.findViewById(R.id.titleNameTV);
        durationTV = view.findViewById(R.id.durationTV);
        themeTV = view.findViewById(R.id.themeTV);
        descriptionTV = view.findViewById(R.id.descriptionTV);
        ImageViewWithCallBack photoIV = view.findViewById(R.id.photoIV);
        photoLoader = new GenericCallbackAdapter(
                1.0f,
                StringUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, view.getContext()),
                photoIV);
        // LoginTaskHandler.release casts its target to TripCardViewHolder, so this handler only
        // works when built around this class.
        photoLoader.setImageCallback(new LoginTaskHandler(this));
    }

    @Override
    public final void setItem(Identifiable item) {
        // Casts to TripInfo, so any other Identifiable throws ClassCastException.
        bindTrip((TripInfo) item);
    }

    public final void bindTrip(TripInfo trip) {
        item = trip;
        Context context = this.itemView.getContext();

        String imageName = trip.defaultPicture;
        // Builds an original-image URL only for a positive defaultTripId; for example, an id of 0
        // passes a null URL along with the picture name.
        String imageUrl = trip.defaultTripId > 0 ? ImageUrls.originalImageUrl(trip.defaultTripId, imageName) : null;
        ImageLoader.loadFromUrl(
                imageName,
                imageUrl,
                StoragePaths.getInstance(context).picturesDir(),
                (ImageViewWithCallBack) photoLoader.target);

        String tripName = StringUtils.nonNullOr(trip.name, "");
        String theme = trip.theme;

        titleNameTV.setText(tripName);

        long duration = trip.duration;

        // A non-positive duration clears the text, so a recycled row shows no value left over from
        // a previous trip.
        if (duration > 0) {
            durationTV.setText(context.getString(R.string.Duration_tow_points__STRING, StringUtils.formatDurationMillis(duration, context)));
        } else {
            durationTV.setText("");
        }

        if (StringUtils.isBlank(theme)) {
            themeTV.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled row may still be GONE from an
            // earlier trip.
            themeTV.setVisibility(View.VISIBLE);
            themeTV.setText(context.getString(R.string.Topic_tow_points__STRING, theme));
        }

        StringUtils.setTextOrHide(descriptionTV, trip.description);
    }
}
