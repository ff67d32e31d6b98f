/*
 * Holds an airport row with a photo slider over the departure airport image and an itinerary text
 * view. Row taps go to ActionClickListener with action 8, and image events from the slider go to a
 * KindDispatchListener with code 26.
 */
package app.itinerary.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.delegate.DelegatingCallback;
import app.dialog.GenericCallbackAdapter;
import app.dispatch2.KindDispatchListener;
import app.itinerary.ui.ActionClickListener;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;
import app.util2.DeviceInfo;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

public final class AirportItemHolder extends RecyclerView.ViewHolder {
    public final TextView itineraryText;
    public final GenericCallbackAdapter photoSlider;
    public DelegatingCallback airportCallback;

    public AirportItemHolder(View view, TripEntryCallbacks callbacks) {
        super(view);
        view.setOnClickListener(new ActionClickListener(this, callbacks, 8));

        float with = 1.0f;
        float pictureHeight = AppUtils.getFloatResource(R.dimen.mapPicturePercentHeight, view.getContext());

        ImageViewWithCallBack photoView = view.findViewById(R.id.photo_airport_dep_iv);
        photoSlider = new GenericCallbackAdapter(with, pictureHeight, photoView);
        // The image height is set in pixels as the screen height times the resource fraction; for
        // example, a 2000 px screen with a fraction of 0.3 gives 600 px.
        photoView.getLayoutParams().height = (int) (DeviceInfo.getInstance(view.getContext()).screenHeight * pictureHeight);
        photoSlider.setVisible(8);
        photoSlider.setImageCallback(new KindDispatchListener(this, 26));
        this.itineraryText = view.findViewById(R.id.itineraryTV);
    }
}
