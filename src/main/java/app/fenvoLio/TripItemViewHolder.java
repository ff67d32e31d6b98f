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
    public final TextView titleNameTV;
    public final TextView tripDateTV;
    public final GenericCallbackAdapter photoLoader;

    public TripItemViewHolder(View view, ItineraryCallback callback) {
        super(view);
        view.setOnClickListener(new ItineraryClickListener(callback, 4));
        titleNameTV = view.findViewById(R.id.titleNameTV);
        tripDateTV = view.findViewById(R.id.tripDateTV);
        ImageViewWithCallBack photoIV = view.findViewById(R.id.photoIV);
        photoLoader = new GenericCallbackAdapter(
                1.0f,
                StringUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, view.getContext()),
                photoIV);
        photoLoader.setImageCallback(new ImageCallbackListener(this, 13));
    }
}
