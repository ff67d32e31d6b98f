/*
 * Abstract list screen that shows guide items in a StickyListHeadersRecyclerGridView and turns
 * each row's compass as the device heading changes. onCreate reads the subject, category count and
 * symbol from the arguments. onViewCreated then builds the list, attaches a GuideAdapter whose
 * rows read those fields, and calls createViewModel followed by bindViewModel; both shown
 * subclasses start their background load in bindViewModel. Rows call back into openGuideItem when
 * tapped, and onHeadingChanged reaches each visible row's holder through the tag that
 * GuideRowViewHolder sets on its view.
 */
package app.guide.browser;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.z_2;

import com.globus.cosmos.guides.R;
import com.velbevik.osm.views.overlay.CompassView;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;

import app.util2.AppUtils;
import app.cosmos.util.RecyclerSetup;
import app.locale.UserPrefs;
import app.location2.LocationAwareFragment;
import app.location3.MagneticBearing;
import app.travel.helpers.TripHelpers;

import java.util.ArrayList;

public abstract class BaseGuideListFragment<VIEW_MODEL extends androidx.lifecycle.ViewModel>
        extends LocationAwareFragment {

    /**
     * Set in onViewCreated from createViewModel and cleared again in onDestroy.
     */
    public androidx.lifecycle.ViewModel viewModel;
    public StickyListHeadersRecyclerGridView recyclerView;
    /**
     * Read from the KY_CURRENT_SUBJECT argument, 0 when the key is absent; subclasses pass it to
     * their loader and to the item dialog.
     */
    public int currentSubject;
    /**
     * Rows show the category name only when this is above 1.
     */
    public int categoryCount;
    public GuideAdapter adapter;
    /**
     * Handed to picture rows for their image views; null when the argument is missing.
     */
    public String subjectSymbol;
    /**
     * Result of UserPrefs.usesMetricDistance, passed to GeoUtils.formatDistance for each row's
     * distance text.
     */
    public boolean themeFlag;
    /**
     * Copy of isCompassEnabled taken in onViewCreated, read by rows on bind and by
     * onHeadingChanged.
     */
    public boolean compassEnabled;
    /**
     * GuideAdapter.swapCursor sets this to true whenever a cursor is swapped in; onHeadingChanged
     * updates compasses only while it is false.
     */
    public boolean dataReady = true;

    @Override
    public abstract boolean isCompassEnabled();

    public abstract androidx.lifecycle.ViewModel createViewModel();

    public abstract void bindViewModel(androidx.lifecycle.ViewModel viewModel);

    public abstract void openGuideItem(int poiId, int subjectId, int position,
                                       String subjectType, boolean fromSearch);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = this.getContext();

        // get required params from the fragment arguments
        BaseBundle intent = getArguments();
        // Without arguments the fields keep their defaults, a null symbol and zero counts.
        if (intent != null) {
            this.subjectSymbol = intent.getString("SUBJECT_SYMBOL");
            this.categoryCount = intent.getInt("ZCATEGORY_COUNT");
            this.currentSubject = intent.getInt("KY_CURRENT_SUBJECT");
        }

        themeFlag = UserPrefs.usesMetricDistance(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent,
                                   Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.recycler_view_layout, parent, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // dispose the sticky list header view
        AppUtils.clearListHeaders(recyclerView);
        // The view, adapter and symbol are dropped so they do not outlive the fragment.
        recyclerView = null;

        AppUtils.stopIfCancellable(adapter);
        adapter = null;
        subjectSymbol = null;
        viewModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initialize RecyclerView
        recyclerView = view.findViewById(R.id.recyclerViewList);
        // On right-to-left layouts the list is mirrored around its vertical axis.
        if (utils.AppUtils.isRtl(getContext())) {
            recyclerView.setRotationY(180);
        }

        StickyListHeadersRecyclerGridView listView = recyclerView;
        Context context = getContext();
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerSetup.configure(listView, context.getResources(), true,
                2);

        // attach the scroll listener, removing it first if already registered
        z_2 scrollListener = new z_2(this, 3);
        // Removal matches by equals, so a listener equal to the new one is removed before adding
        // and does not end up registered twice.
        this.recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView.addOnScrollListener(scrollListener);

        // Cached before the adapter is created, so every row bind sees the subclass's setting.
        compassEnabled = this.isCompassEnabled();
        GuideAdapter adapter = new GuideAdapter(this);
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);

        // bindViewModel receives exactly the object createViewModel returned, and both run only
        // after the adapter is attached to the list.
        viewModel = this.createViewModel();
        this.bindViewModel(viewModel);
    }

    @Override
    public final void onHeadingChanged(float bearing) {
        // Compasses are turned only when dataReady is false, compassEnabled is set and the
        // fragment is visible.
        boolean staticDataViewing = !this.dataReady;
        boolean compassEnabled = this.compassEnabled;
        boolean resumed = this.isVisible();
        if (staticDataViewing && compassEnabled && resumed) {

            StickyListHeadersRecyclerGridView listView = this.recyclerView;
            int from = listView.getFirstVisiblePosition();
            // Example: first visible 0, last visible 3 and six children gives 4 < 6, so to becomes
            // 4 and the loop covers 0 to 4; with four children to stays 3.
            int to = listView.getLastVisiblePosition();
            // also include the next child if there is one
            to += to + 1 < listView.getChildCount() ? 1 : 0;

            // go through all visible items and update their compass
            for (int index = from; index <= to; index++) {

                // get tag from view holder
                int childIndex = index - from;
                // childIndex maps a position to a child view; positions past the child count are
                // skipped, and readiness and visibility are checked again for each row.
                if (childIndex < listView.getChildCount() && !this.dataReady && isVisible()) {

                    // The tag is the row's own holder, set in the GuideRowViewHolder constructor;
                    // picture rows pass the cast as a subclass.
                    GuideRowViewHolder viewHolder = (GuideRowViewHolder)
                            listView.getChildAt(childIndex).getTag();

                    // update compass view
                    CompassView compassView = viewHolder.compassView;
                    // Layouts without a compass view are left untouched.
                    if (compassView != null) {
                        if (TripHelpers.isValidCoordinate(viewHolder.latitude, viewHolder.longitude)) {
                            double bearing1 = viewHolder.latitude;
                            double magneticDeclination = viewHolder.longitude;
                            MagneticBearing locationData = this.locationData;
                            // correctBearing gets the row's stored latitude and longitude with the
                            // new heading, and its result becomes the compass's north orientation.
                            compassView.setNorthOrientation(locationData.correctBearing(bearing1,
                                    magneticDeclination, bearing));
                        } else {
                            // hide the compass
                            compassView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }
}
