/*
 * Binds an accommodation row that also carries the download progress view from BaseDownloadHolder.
 * The constructor finds the name, date and address text views and sets the subject icon text to
 * the transport icon for "accommodation". It wires the whole row to the app.task2
 * ActionClickListener with code 4, and the map route button to the itinerary ui
 * ActionClickListener with the callbacks and code 5. The header logo gets a photo slider with its
 * own image callback, and the row never reports itself as collapsible.
 */
package app.itinerary.holder;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import app.dialog.GenericCallbackAdapter;
import app.itinerary.ui.ActionClickListener;
import app.transport2.Accommodation;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

public final class AccommodationHolder extends BaseDownloadHolder {
    public final TextView dateText;
    public final TextView nameText;
    public final TextView addressText;
    public final View mapRouteButton;
    public final GenericCallbackAdapter photoSlider;
    public Accommodation accommodationData;
    public Location location;

    public AccommodationHolder(View view, TripEntryCallbacks callbacks) {
        super(view, callbacks);
        view.setOnClickListener(new app.task2.ActionClickListener(this, 4));
        this.nameText = view.findViewById(R.id.nameTV);
        this.dateText = view.findViewById(R.id.dateTV);
        ((TextView) view.findViewById(R.id.iconSubject1ITV)).setText(AppUtils.getTransportIcon("accommodation"));
        this.addressText = view.findViewById(R.id.addressTV);
        View findViewById = view.findViewById(R.id.mapRouteBtn);
        this.mapRouteButton = findViewById;
        findViewById.setOnClickListener(new ActionClickListener(this, callbacks, 5));
        // The logo slider uses width and height factors of 0.15 each, far smaller than the 1.0
        // width the photo sliders in other rows use.
        this.photoSlider = new GenericCallbackAdapter(0.15f, 0.15f, (ImageViewWithCallBack) view.findViewById(R.id.headerAccommodationLogoIV));
        photoSlider.setImageCallback(new org.maplibre.android.location.s_2(this, 4));
    }

    @Override
    public final boolean isCollapsible() {
        return false;
    }
}
