/*
 * Holds a plain accommodation row built on BaseItemHolder, without the download progress view of
 * AccommodationHolder. The whole row uses AccommodationClickListener action 0 and the map route
 * button action 1. The subject icon text is set once to the transport icon for "accommodation".
 * Both listeners read accommodationInfo, so the bind step must assign it before a tap.
 */
package app.itinerary.holder;

import android.view.View;
import android.widget.TextView;

import app.transport2.Activity2;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import guides.items.BaseItemHolder;

public final class PlainAccommodationHolder extends BaseItemHolder {
    public Activity2 accommodationInfo;
    public final TextView nameText;
    public final TextView addressText;
    public final TextView dateText;
    public final View mapRouteButton;
    public final View separatorLayout;
    public final TextView iconSubjectText;


    public PlainAccommodationHolder(View view, TripEntryCallbacks callbacks) {
        super(view);
        view.setOnClickListener(new AccommodationClickListener(this, callbacks, 0));
        this.nameText = view.findViewById(R.id.nameTV);
        this.addressText = view.findViewById(R.id.addressTV);
        this.dateText = view.findViewById(R.id.dateTV);
        this.mapRouteButton = view.findViewById(R.id.mapRouteBtn);
        this.separatorLayout = view.findViewById(R.id.separatorLL);
        this.iconSubjectText = view.findViewById(R.id.iconSubject1ITV);
        this.iconSubjectText.setText(AppUtils.getTransportIcon("accommodation"));
        this.mapRouteButton.setOnClickListener(new AccommodationClickListener(this, callbacks, 1));
    }

}
