/*
 * Holds a transport row: departure and arrival, start and end times, jet lag count, date, subject
 * icon, duration, a logo image, a map route button and a layout for other services. The whole row
 * goes to TransportClickListener action 0 and the map route button to action 1. Both read
 * transportInfo at tap time, so the binder must set it first. The logo gets an image callback with
 * code 10.
 */
package app.itinerary.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.trip4.TripEntryCallbacks;
import app.transport2.TransportItem;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

public final class TransportHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor leaves this null, and TransportClickListener reads it on both branches.
     */
    public TransportItem transportInfo;

    public final TextView departureText;
    public final TextView arrivalText;
    public final TextView startTimeText;
    public final TextView jetLagCountText;
    public final TextView endTimeText;
    public final TextView dateText;
    public final TextView iconSubjectText;
    public final ImageViewWithCallBack transportLogo;
    public final TextView durationText;
    public final View durationLayout;
    public final LinearLayout othersLayout;
    public final View mapRouteButton;


    public TransportHolder(View view, TripEntryCallbacks callbacks) {
        super(view);
        view.setOnClickListener(new TransportClickListener(this, callbacks, 0));
        this.departureText = view.findViewById(R.id.departureTV);
        this.arrivalText = view.findViewById(R.id.arrivalTV);
        this.startTimeText = view.findViewById(R.id.startTimeTV);
        this.jetLagCountText = view.findViewById(R.id.jetLagCountTV);
        this.endTimeText = view.findViewById(R.id.endTimeTV);
        this.dateText = view.findViewById(R.id.dateTV);
        this.iconSubjectText = view.findViewById(R.id.iconSubject1ITV);
        this.transportLogo = view.findViewById(R.id.transportLogoIV);
        transportLogo.setImageCallBack(new org.maplibre.android.location.s_2(this, 10));
        this.durationText = view.findViewById(R.id.transportDurationTV);
        this.durationLayout = view.findViewById(R.id.durationLL);
        this.mapRouteButton = view.findViewById(R.id.mapRouteBtn);
        this.mapRouteButton.setOnClickListener(new TransportClickListener(this, callbacks, 1));
        this.othersLayout =  view.findViewById(R.id.othersServiceCV);
    }

}
