/*
 * Shows a coupon-style POI page. bindViews hides the opening hours, builds the linked coupon list
 * with couponCallback and lets the description run to any length. onPageSelected loads the picture
 * and restarts a ScreenTask. A click on the description picture opens a coupon's web homepage as a
 * deep link. For other subject types the same click starts a TripCheckTask on the disk executor.
 */
package app.guide.poi;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.concurrent.AppExecutors;
import app.cosmos.util.RecyclerSetup;
import app.events.ImageCallback;
import app.guide.loader.ScreenTask;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.TripCheckTask;
import app.locale.UserPrefs;
import app.tasks.SqlBuilder;
import app.util2.AppUtils;
import com.globus.cosmos.guides.R;
import itinerary.DayActions;
import itinerary3.ItineraryRowAdapter;

public class CouponPoiFragment extends PoiDetailFragment {

    public TextView openingHoursText;
    public RecyclerView linkedCouponList;
    public ItineraryRowAdapter linkedCouponAdapter;
    /**
     * Callback for linked coupon rows. It is created with the fragment so that bindViews can hand
     * it to the adapter.
     */
    public DayActions couponCallback = new DayActions(this, 2);

    @Override
    public final int getLayoutRes() {
        return R.layout.guide_html_poi_coupon_activity;
    }

    @Override
    public final void bindViews(View parent, int position) {
        super.bindViews(parent, position);
        UserPrefs.getInstance(parent.getContext())
                .locale.getLanguage();
        openingHoursText = parent.findViewById(R.id.openingHoursTV);
        openingHoursText.setVisibility(View.GONE);
        linkedCouponList = parent.findViewById(R.id.linkedCouponLV);
        RecyclerSetup.setup(linkedCouponList, false, 5, linkedCouponList.getContext());
        linkedCouponAdapter = new ItineraryRowAdapter(couponCallback, 1);
        linkedCouponList.setAdapter(linkedCouponAdapter);
        // Removes any line limit so the whole description shows.
        descriptionTV.setMaxLines(Integer.MAX_VALUE);
    }

    @Override
    public final void onPageSelected(int position) {
        loadPicture(poi);

        setNearbyVisible(poi.hidden);
        // The previous loadTask is handed to restart, and the new task is kept for the next
        // selection.
        loadTask = AppExecutors.restart(new ScreenTask(this, position, 16), loadTask);
    }

    @Override
    public final void onClick(View v) {
        if (v == null) {
            return;
        }
        if (poi != null && v.getId() == R.id.pictureAttractionDescription) {
            // A coupon whose homepage is not an http URL takes no action on this click.
            if ("coupon".equalsIgnoreCase(poi.subjectType)) {
                if (AppUtils.isHttpUrl(poi.homepage)) {
                    AppUtils.handleDeepLink(poi.homepage, -1, true, true, false, true, getActivity());
                    return;
                }
            } else if (backgroundLoader != null) {
                int subjectId = poi.primaryKey;
                int tripId = poi.tripId;
                int shareId = poi.shareId;
                String localId = poi.localId;
                // The trip check starts only while the fragment is usable and backgroundLoader
                // exists.
                if (!GuideUtilsKt.isFragmentUnavailable(this)) {
                    TripCheckTask task = new TripCheckTask(this, subjectId, tripId, shareId, localId, false, false, false, false, backgroundLoader);
                    AppExecutors.runDisk(task);
                }
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        openingHoursText = null;
        // The Poi's cache is cleared before the reference is dropped.
        if (poi != null) {
            poi.clearCache();
        }
        poi = null;
        couponCallback = null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        return SqlBuilder.join(this.num, "", sb);
    }

    @Override
    public final ImageCallback createLocationListener() {
        return new org.maplibre.android.location.s_2(this, 18);
    }
}
