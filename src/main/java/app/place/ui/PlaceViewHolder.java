/*
 * Holds a place row's two text views and the Prediction bound to it. The row's clicks go to a
 * ClickHandler built with this holder, the fetch listener and the value 5.
 */
package app.place.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import places.PlaceFetchCompleteListener;
import places.Prediction;

import app.transport.ClickHandler;

public final class PlaceViewHolder extends RecyclerView.ViewHolder {

    public final TextView placeNameView;

    public final TextView countryNameView;

    /**
     * The row's prediction, set by PlaceAdapter on each bind.
     */
    public Prediction prediction;

    public PlaceViewHolder(PlaceFetchCompleteListener listener, View itemView) {
        super(itemView);
        placeNameView = (TextView) itemView.findViewById(R.id.placeNameTV);
        countryNameView = (TextView) itemView.findViewById(R.id.countryNameTV);
        itemView.setOnClickListener(new ClickHandler(this, listener, 5));
    }
}
