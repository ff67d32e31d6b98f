/*
 * Shows the tip filter dialog as a sectioned two-column list of tags read from the trip database.
 * getItemList builds the rows: group headers with their sub tags for special types, plain tags,
 * then a favorite row (id 201) and a distance row (id 200). getItemViewTypeForItem and
 * createViewHolder turn each row into one of five layouts. FilterLoadTask runs on the disk
 * executor to load saved filters, clear the distance filter or check location filtering, and posts
 * back into items, refreshFilterState and dialogHelper. Dialog buttons and dismissals route
 * through dialogHelper, and onDestroy unhooks what onViewCreated registered.
 */
package app.filter.ui;



import screen.ScreenUtils;
import device.DeviceUtils;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemDelegate;

import app.adapter2.BaseViewHolder;
import app.calendar.DateChangeListener;
import app.concurrent.AppExecutors;
import app.dialog.ClickActionHandler;
import app.gps.LocationCallbackDispatcher;
import app.graphics.TripQueries;
import app.guide.GuideController;
import guide.GuideDialog;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.helpers.AppHelper;
import app.helpers2.TravelUtils;
import app.location.LocationCache;
import app.location4.LocationHelper;
import app.location4.LocationListener;
import tips.TipFilter;
import app.navigation.ActivityNavigator;
import app.tag.Tag;
import app.transport.TaskDispatcher;
import app.talbevo.TalbeVoCallback;
import app.util2.GeoUtils;
import app.viewholder.DistanceViewHolder;
import app.viewholders.CardItemViewHolder;
import app.viewholders.ItemViewHolder;
import app.viewholders.MixedItemViewHolder;
import app.viewmodel.base.BaseViewModel;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import map.state.MapStateHolder;
import map.state.ResultHolder;
import ui.list.Consumer2;
import ui.list.Identifiable;
import util.counter.Counter;

public class FilterFragment extends ItemDelegate<Void, Tag, BaseViewHolder, FilterResultListener, RecyclerView> implements LocationListener {
    /**
     * Set in onViewCreated and nulled in onDestroy; updateApplyButton needs it non-null.
     */
    public TextView applyButton;
    /**
     * Overwritten with LocationCache's last location each time getItemList runs.
     */
    public Location location;
    public WaitingButton backButton;
    public boolean isReady;
    public ActivityNavigator dialogHelper;
    public GuideController subscription;
    /**
     * Replaced by the saved filter list when a mode 0 FilterLoadTask finishes;
     * FilterSpanSizeLookup reads it by adapter position.
     */
    public ArrayList items = new ArrayList();
    /**
     * Observer attached to GuideController in onViewCreated and removed from it in onDestroy.
     */
    public DateChangeListener listener = new DateChangeListener(this, 9);
    /**
     * Handed to LocationHelper to start updates once a location arrives, and to stop them in
     * onDestroy.
     */
    public LocationCallbackDispatcher locationListener = new LocationCallbackDispatcher(new LocationCallbackDispatcher(this, 2));

    @Override
    public final int getItemViewTypeForItem(Identifiable identifiable) {
        Tag tag = (Tag) identifiable;
        if (tag.system) {
            return 20;
        }
        int i = tag.id;
        if (i == 200) {
            return 22;
        }
        if (i == 201) {
            return 23;
        }
        return tag.isSpecialType() ? 21 : 0;
    }

    @Override
    public final boolean isSectioned() {
        return true;
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup viewGroup, int i, Consumer2 consumer2) {
        FilterResultListener filterResultListener = (FilterResultListener) consumer2;
        return i == 20 ? new CardItemViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.tip_filter_header), filterResultListener) : i == 21 ? new MixedItemViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.tip_filter_tag_sub_item), filterResultListener) : i == 23 ? new ItemViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.tip_favorite_filter_header), filterResultListener) : i == 22 ? new DistanceViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.tip_filter_tag_distance_item), filterResultListener) : new MixedItemViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.tip_filter_tag_main_item), filterResultListener);
    }

    /**
     * Pushes a Counter(1) to the activity's GuideController and a ResultHolder(5) to its
     * MapStateHolder; does nothing once the fragment is unavailable. Runs after a mode 1 task has
     * deleted the distance filter.
     */
    public final void refreshFilterState() {
        if (GuideUtilsKt.isFragmentUnavailable(this)) {
            return;
        }
        GuideController.of(getActivity()).addSourceItem(new Counter(1));
        MapStateHolder.obtain(getActivity()).setSourceItem(new ResultHolder(5));
    }

    /**
     * A count of 0 or less disables the button; for 3 the label is the Apply_filter string
     * followed by " (3)".
     */
    public final void updateApplyButton(int i) {
        this.applyButton.setEnabled(i > 0);
        this.applyButton.setText(getString(R.string.Apply_filter) + " (" + i + ")");
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.tip_filter_dialog;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getInt("KY_CURRENT_SUBJECT");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new GuideDialog(this, getActivity(), getTheme(), 1);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(1);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public final void onDestroy() {
        // Each reference is used in its unregister call before it is nulled; swapping that order
        // would hand null to removeObserverFromViewModel, release or stopLocationUpdates.
        super.onDestroy();
        BaseViewModel.removeObserverFromViewModel(this.subscription, this.listener);
        this.subscription = null;
        this.listener = null;
        this.applyButton = null;
        ActivityNavigator.release(this.dialogHelper);
        this.dialogHelper = null;
        LocationHelper.stopLocationUpdates(this.locationListener, this);
        this.locationListener = null;
        this.backButton = null;
    }

    @Override
    public final void onDialogDismiss(int i) {
        ActivityNavigator activityNavigator = this.dialogHelper;
        if (activityNavigator == null || i != activityNavigator.baseCode + 4430000) {
            return;
        }
        AppExecutors.runDisk(new FilterLoadTask(this, 1));
    }

    @Override
    public final void onLocationOutOfBound(int i, Location location) {
        if (i == 731) {
            refresh();
        }
        if (i == 731) {
            TravelUtils.showArrivalNotYetDialog(getActivity());
        }
    }

    @Override
    public final void onLocationReceived(int i, Location location) {
        if (i == 731) {
            refresh();
            LocationHelper.startLocationUpdates(this.locationListener, getContext());
        }
    }

    @Override
    public final void onLocationWaitingEnd(int i) {
    }

    @Override
    public final void onLocationWaitingStart(int i) {
    }

    @Override
    public final void onNegativeBtnClick(int i, String str, Object obj) {
        ActivityNavigator.handleNegativeClick(i, this, this.dialogHelper);
        ActivityNavigator activityNavigator = this.dialogHelper;
        if (activityNavigator == null || i != activityNavigator.baseCode + 4430000) {
            return;
        }
        AppExecutors.runDisk(new FilterLoadTask(this, 1));
    }

    @Override
    public final void onNeutralBtnClick(int i, String str, Object obj) {
        ActivityNavigator.handleNeutralClick(i, this, this.dialogHelper);
    }

    @Override
    public final void onPositiveBtnClick(int i, String str, Object obj) {
        ActivityNavigator.handlePositiveClick(i, this, this.dialogHelper);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        WaitingButton waitingButton = (WaitingButton) view.findViewById(R.id.backWaitingButton);
        this.backButton = waitingButton;
        waitingButton.setWaitingTask(new TalbeVoCallback(this, 2));
        TextView textView = (TextView) view.findViewById(R.id.applyFilterBtn);
        this.applyButton = textView;
        textView.setOnClickListener(new ClickActionHandler(this, 19));
        WaitingButton resetButton = (WaitingButton) view.findViewById(R.id.resetWaitingButton);
        // Reset does the same work as dismissing the 4430000 dialog: delete the distance filter,
        // then reload.
        resetButton.setOnClickListener(v -> AppExecutors.runDisk(new FilterLoadTask(this, 1)));
        updateApplyButton(GuideUtilsKt.getIntArgument(getArguments(), "KY_CURRENT_COUNT"));
        this.subscription = GuideController.attach(this.listener, getActivity());
        AppExecutors.runDisk(new FilterLoadTask(this, 0));
        this.dialogHelper = new ActivityNavigator(60, 2460000, false, new TaskDispatcher(this, 2), this);
        AppExecutors.runDisk(new FilterLoadTask(this, 2));
    }

    @Override
    public final void setupRecyclerView() {
        boolean isSmallScreen = ScreenUtils.isSmallScreen(getResources());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new FilterSpanSizeLookup(this, isSmallScreen));
        this.recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public final Consumer2 createEventHandler() {
        return new FilterResultListener(this);
    }

    @Override
    public final List getItemList() {
        LocationCache locationCache = LocationCache.instance;
        this.location = locationCache.lastLocation;
        TripDatabase database = TripDatabase.getInstance(getContext());
        // Section key under which the favorite (201) and distance (200) filters are stored
        Integer extraSectionKey = 67890;
        ArrayList list = new ArrayList();
        try {
            Cursor cursor = TripQueries.queryTagsForFilter(database);
            try {
                Context context = database.appContext;
                HashMap typeMap = AppHelper.getTypeMap(database);
                TipFilter distanceFilter = null;
                Tag groupHeader = null;
                while (cursor != null && cursor.moveToNext()) {
                    Tag tag = new Tag(cursor);
                    // Special-type tags look up their filter in the map under key 12345, by tag
                    // type; a missing entry gets a default TipFilter.
                    if (tag.isSpecialType()) {
                        HashMap tagFilters = (HashMap) typeMap.get(12345);
                        TipFilter tagFilter = tagFilters == null ? null : (TipFilter) tagFilters.get(tag.type);
                        if (tagFilter == null) {
                            tagFilter = TipFilter.create(tag.type, false, true, -1, true, -1);
                        }
                        // Sub tags are grouped under a header built from the first tag of each key
                        if (groupHeader == null || groupHeader.type != tag.type) {
                            // The header is added before the hidden check, so a hidden type still
                            // shows its header but none of its tags.
                            groupHeader = tag.copyWithLabel(tagFilter, context);
                            list.add(groupHeader);
                        }
                        if (tagFilter.hidden) {
                            continue;
                        }
                        // A header turns selected once any visible tag of its type is selected,
                        // and never goes back to false in this pass.
                        if (!groupHeader.selected && tag.selected) {
                            groupHeader.selected = true;
                        }
                    }
                    list.add(tag);
                }
                // Skipped on small screens, where the span lookup gives every item the full row.
                if (!ScreenUtils.isSmallScreen(context.getResources())) {
                    // Mark items that end a row in the two-column layout
                    int size = list.size();
                    int column = 0;
                    // column counts positions within a two-item row and restarts after a
                    // full-width item. For half, half, full, half: the first two pair up, the full
                    // item resets column, and the last half item is marked groupStart because it
                    // ends the list. For half then full, the half item is marked because the next
                    // item is full width.
                    for (int i = 0; i < size; i++) {
                        Tag item = (Tag) list.get(i);
                        if (column % 2 == 0 && !item.isFullWidth()) {
                            if (i != size - 1) {
                                int next = i + 1;
                                if (next < size && ((Tag) list.get(next)).isFullWidth()) {
                                    ((Tag) list.get(i)).groupStart = true;
                                    column = -1;
                                }
                            } else {
                                ((Tag) list.get(i)).groupStart = true;
                                column = -1;
                            }
                        } else if (item.isFullWidth()) {
                            column = -1;
                        }
                        column++;
                    }
                }
                // The favorite row's enabled flag follows the stored filter for id 201 under
                // extraSectionKey, false when absent; hasFavorites takes the result of
                // d_2.hasFavoriteTaggedPoi.
                boolean hasFavoritePois = d_2.hasFavoriteTaggedPoi(database);
                HashMap favoriteFilters = (HashMap) typeMap.get(extraSectionKey);
                TipFilter favoriteFilter = favoriteFilters == null ? null : (TipFilter) favoriteFilters.get(201);
                Tag favoriteTag = new Tag(201, "", "", favoriteFilter != null && favoriteFilter.enabled);
                favoriteTag.hasFavorites = hasFavoritePois;
                favoriteTag.type = 201;
                list.add(favoriteTag);
                HashMap distanceFilters = (HashMap) typeMap.get(extraSectionKey);
                if (distanceFilters != null) {
                    distanceFilter = (TipFilter) distanceFilters.get(200);
                }
                // The radius comes from the stored filter or defaults to Tag.radiusForIndex(5), no limit.
                // The location flag needs both permission and a valid last location.
                list.add(Tag.createDistanceItem(distanceFilter == null ? Tag.radiusForIndex(5) : distanceFilter.radius, context, DeviceUtils.hasLocationPermission(context) && GeoUtils.isValidLocation(locationCache.lastLocation)));
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
        } catch (Exception unused) {
        }
        return list;
    }
}
