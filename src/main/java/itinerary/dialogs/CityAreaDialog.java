/*
 * Builds a selectable list of city-area choices and reports the chosen row's id back to the
 * caller. getItems reads one cursor row to build three fixed rows, each enabled only when the
 * row's counts show content, and then SubjectItem.loadSubjectItems works on the same list.
 * onViewCreated shows a loading view, and onListReady hides it. Selecting a row whose checked flag
 * is false does nothing; selecting a checked row sends its id through notifyResult under
 * getCategoryId and closes the dialog.
 */
package itinerary.dialogs;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.globus.cosmos.guides.R;

import app.util2.AppSettings;
import app.util2.AppUtils;
import app.guide.store.TripDatabase;
import app.poi3.SubjectItem;
import app.dispatch2.KindDispatchListener;
import app.ui3.ObserverDispatcher;
import app.dialogs3.SelectItemListFragment;
import trip.documents.RoomItem;
import utils.TimeUtils;
import app.guide.utils.GuideUtilsKt;

import java.util.ArrayList;

import ui.list.Identifiable;

public class CityAreaDialog extends SelectItemListFragment {
    public View loadingView;
    public KindDispatchListener filterButtonHelper;
    public ObserverDispatcher dismissAction = new ObserverDispatcher(this, 16);

    @Override
    public int getCategoryId() {
        // The id comes from the int argument under "facebook-session". It is also the request code
        // that onItemSelected passes to notifyResult, so whoever opens the dialog must set that
        // argument.
        return GuideUtilsKt.getIntArgument(getArguments(), "facebook-session");
    }

    @Override
    public ArrayList getItems() {
        TripDatabase d = TripDatabase.getInstance(requireContext());

        ArrayList<RoomItem> items = new ArrayList<>();

        Context ctx = d.appContext;
        // Try-with-resources closes the cursor even when loadSubjectItems throws. Any exception is
        // discarded, so the method returns whatever rows were added before the failure, possibly
        // none.
        try (Cursor c = SubjectItem.queryCityTopPois(app.time.TimeUtils.getCityBounds(d), d)) {
            // With a null or empty cursor the three fixed rows are skipped, but loadSubjectItems
            // still runs on the empty list.
            if (c != null && c.moveToFirst()) {

                boolean hasPOI = com.bumptech.glide.d_2.getInt("TOP_POI_PK", c) > 0
                        || com.bumptech.glide.d_2.getInt("TOP_POI_SHARE", c) > 0
                        || com.bumptech.glide.d_2.getInt("TOP_POI_LOCAL", c) > 0;

                boolean hasNext = com.bumptech.glide.d_2.getInt("BOTTOM_POI_PK", c) > 0
                        || com.bumptech.glide.d_2.getInt("BOTTOM_POI_SHARE", c) > 0
                        || com.bumptech.glide.d_2.getInt("BOTTOM_POI_LOCAL", c) > 0;

                // The "on my way" row needs at least one positive count in both the TOP and the
                // BOTTOM groups. For example, TOP_POI_SHARE 2 with all three BOTTOM counts at 0
                // gives false.
                hasPOI = hasPOI && hasNext;

                RoomItem roomItem = new RoomItem(2350007, "5", ctx.getString(R.string.on_my_way), hasPOI);
                items.add(roomItem);

                boolean hasFavorites = com.bumptech.glide.d_2.getInt("FAV_COUNT", c) > 0;

                RoomItem roomItem2 = new RoomItem(2350008, "9", ctx.getString(R.string.Favorites), hasFavorites);
                items.add(roomItem2);

                SubjectItem hotelPoi = new SubjectItem();
                hotelPoi.sortable = 0;
                hotelPoi.color = AppUtils.parseColorOr(0, "#454545");
                hotelPoi.symbol = "J";
                hotelPoi.subjectId = 2350009;
                hotelPoi.translatedName = ctx.getString(R.string.near_my_accommodation);

                AppSettings settings = AppSettings.getInstance(ctx);
                // hasPOI is reused here. The accommodation row is enabled only when the settings
                // report an accommodation and HAS_STARTING_POINT is above 0.
                hasPOI = settings.hasAccommodation && com.bumptech.glide.d_2.getInt("HAS_STARTING_POINT", c) > 0;
                RoomItem roomItem3 = new RoomItem(hotelPoi, hasPOI);
                // This row is not highlighted, unlike the accommodation rows in PlaceListDialog,
                // which set the flag to true.
                roomItem3.highlighted = false;
                items.add(roomItem3);
            }
            SubjectItem.loadSubjectItems(items, d);
        } catch (Exception e) {
        }
        return items;
    }

    @Override
    public final void onItemSelected(Identifiable selected) {
        RoomItem item = (RoomItem) selected;
        // Disabled rows are ignored and the dialog stays open.
        if (item.checked) {
            notifyResult(getCategoryId(), item.id);
            dismiss();
        }
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.list_view_v3_city_area;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dismissAction = null;
        if (filterButtonHelper != null) {
            filterButtonHelper = null;
        }
        loadingView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.loadingViewProgress);
        // The progress view stays visible until onListReady runs.
        loadingView.setVisibility(View.VISIBLE);

        filterButtonHelper = new KindDispatchListener(false, view.findViewById(R.id.filterBtnLL), this);

        AppSettings.getInstance(getContext());

    }

    @Override
    public final void onListReady() {
        // onDestroy nulls loadingView, so a late list-ready call must not touch it.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
