/*
 * Guide card holder whose buttons all share one CardClickListener class, told apart by action
 * codes 0 to 4. The info, guide, my trip and map views get codes 0, 1, 2 and 4, and the root view
 * gets 3 for whole-card taps. The constructor leaves guide and map disabled, and all three action
 * rows invisible. CardClickListener reads checkInEnabled and defaultColor from this holder, so
 * both must be set before the matching clicks do anything useful.
 */
package app.itinerary.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.dialog.GenericCallbackAdapter;
import app.poi2.PoiTouchListener;
import app.transport2.PlaceItem;
import app.trip4.TripEntryCallbacks;

public final class GuideCardHolder extends RecyclerView.ViewHolder {

    /**
     * Assigned 0 in the static block below.
     */
    public static final int UNSET_VALUE;

    public int lastIndex;
    public int pendingIndex;
    /**
     * Starts false, so whole-card taps are ignored until something sets this to true.
     */
    public boolean checkInEnabled;
    /**
     * Passed to GuideDataLoader2 when the info view is tapped.
     */
    public int defaultColor;

    public PlaceItem guideData;

    public final TextView titleNameText;
    public final TextView dateText;
    public final GenericCallbackAdapter photoLoader;
    public final View infoView;
    public final View guideView;

    public final View myTripView;
    public final View mapView;

    public final TextView myTripText;
    public final TextView guideText;
    public final TextView mapText;

    public final TextView hotelIconText;

    public final View bookHotelButton;
    public final TextView bookHotelText;

    static {
        UNSET_VALUE = 0;
    }

    public GuideCardHolder(View root, final TripEntryCallbacks navigator) {
        super(root);

        titleNameText = root.findViewById(R.id.titleNameTV);
        dateText = root.findViewById(R.id.dateTV);

        // Wraps the photo image view with the fixed factors 1.0f and 0.4f.
        photoLoader = new GenericCallbackAdapter(1.0f, 0.4f, (ImageViewWithCallBack) root.findViewById(R.id.photoIV));
        photoLoader.setImageCallback(new org.maplibre.android.location.s_2(this, 9));

        infoView = root.findViewById(R.id.infoTV);
        infoView.setOnClickListener(new CardClickListener(this, navigator, 0));

        guideView = root.findViewById(R.id.guideRL);
        guideView.setOnClickListener(new CardClickListener(this, navigator, 1));

        myTripView = root.findViewById(R.id.myTripRL);
        myTripView.setOnClickListener(new CardClickListener(this, navigator, 2));

        // The whole card itself is clickable as action 3, in addition to the child views.
        root.setOnClickListener(new CardClickListener(this, navigator, 3));

        mapView = root.findViewById(R.id.mapRL);
        mapView.setOnClickListener(new CardClickListener(this, navigator, 4));

        // Only my trip starts enabled. INVISIBLE keeps each row's layout space, unlike GONE.
        guideView.setEnabled(false);
        mapView.setEnabled(false);
        myTripView.setEnabled(true);

        guideView.setVisibility(View.INVISIBLE);
        mapView.setVisibility(View.INVISIBLE);
        myTripView.setVisibility(View.INVISIBLE);

        View toolbar = root.findViewById(R.id.toolbar_travel);
        toolbar.setOnTouchListener(new PoiTouchListener(6));

        myTripText = root.findViewById(R.id.myTripTV);
        guideText = root.findViewById(R.id.guideTV);
        mapText = root.findViewById(R.id.mapTV);

        hotelIconText = root.findViewById(R.id.iconBookYourHotel);
        bookHotelButton = root.findViewById(R.id.bookYourHotelBtn);
        // The book-hotel button starts hidden.
        bookHotelButton.setVisibility(View.GONE);
        bookHotelText = root.findViewById(R.id.bookYourHotelTv);
    }
}
