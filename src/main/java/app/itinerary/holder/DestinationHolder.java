/*
 * Holds a destination day row with a safety score, progress view, photo slider and three action
 * areas. The constructor wires the guide, my trip and map areas and the whole row to
 * GuideClickListener with actions 0, 1, 3 and 2. It starts all three areas invisible, with only my
 * trip enabled. bindDay stores the day as the row's item and id and binds its safety score.
 * isCollapsible treats a missing day, or a day whose guide SKU is empty or a ghost, as
 * collapsible.
 */
package app.itinerary.holder;

import android.view.View;
import android.widget.TextView;

import app.dialog.GenericCallbackAdapter;
import app.dispatch2.KindDispatchListener;
import app.poi2.PoiTouchListener;
import app.poi3.GuideQueries;
import app.transport2.TripDayItem;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;

public final class DestinationHolder extends BaseSafetyHolder {
    public TripDayItem guideInfo;
    public boolean loaded;
    public final TextView dateText;
    public final GenericCallbackAdapter photoSlider;
    public final TextView titleNameText;
    public final TextView depTimeText;
    public final TextView arrTimeText;
    public final TextView depTimeTitleText;
    public final TextView arrTimeTitleText;
    public final View guideLayout;
    public final View mapLayout;
    public final TextView guideText;
    public final TextView mapText;
    public final View myTripLayout;
    public final View toolbarView;


    public static final int DEFAULT_INDEX = 0;
    public int selectedIndex;

    public DestinationHolder(View view, TripEntryCallbacks callbacks) {
        super(view, callbacks);
        this.depTimeTitleText = view.findViewById(R.id.depTimeTitleTV);
        this.depTimeText = view.findViewById(R.id.depTimeTV);
        this.arrTimeTitleText = view.findViewById(R.id.arrTimeTitleTV);
        this.arrTimeText = view.findViewById(R.id.arrTimeTV);
        this.titleNameText = view.findViewById(R.id.titleNameTV);
        this.dateText = view.findViewById(R.id.dateTV);
        this.photoSlider = new GenericCallbackAdapter(1.0f, AppUtils.getFloatResource(R.dimen.appLargePicturePercentHeight, view.getContext()), view.findViewById(R.id.photoIV));
        
        // Image events from the photo slider go to a KindDispatchListener with code 21.
        this.photoSlider.setImageCallback(new KindDispatchListener(this, 21));
        this.guideLayout = view.findViewById(R.id.guideRL);
        this.guideLayout.setOnClickListener(new GuideClickListener(this, callbacks, 0));
        myTripLayout = view.findViewById(R.id.myTripRL);
        myTripLayout.setOnClickListener(new GuideClickListener(this, callbacks, 1));
        view.setOnClickListener(new GuideClickListener(this, callbacks, 2));
        this.mapLayout = view.findViewById(R.id.mapRL);
        this.mapLayout.setOnClickListener(new GuideClickListener(this, callbacks, 3));

        // Guide and map stay disabled until a later bind enables them. All three areas are
        // invisible, so none of them takes taps until it is shown.
        this.guideLayout.setEnabled(false);
        this.mapLayout.setEnabled(false);
        this.myTripLayout.setEnabled(true);
        this.guideLayout.setVisibility(View.INVISIBLE);
        this.mapLayout.setVisibility(View.INVISIBLE);
        this.myTripLayout.setVisibility(View.INVISIBLE);

        this.guideText = view.findViewById(R.id.guideTV);
        this.mapText = view.findViewById(R.id.mapTV);
        this.toolbarView = view.findViewById(R.id.toolbar_travel);
        this.toolbarView.setOnTouchListener(new PoiTouchListener(2));
    }

    
    
    

    @Override
    public final boolean isCollapsible() {
        // A row with no day bound yet counts as collapsible.
        TripDayItem tripDayItem = this.guideInfo;
        return tripDayItem == null || GuideQueries.isEmptyOrGhostSku(tripDayItem.guideSku);
    }

    public String photoUrl;
    public int travelType;

    /**
     * The day serves both as the generic item and as the trip item passed to bindSafetyScore, so
     * it must not be null.
     */
    public final void bindDay(TripDayItem day) {
        item = day;
        itemId = day.itemId;
        bindSafetyScore(day);
    }
}
