/*
 * Shows the favorites list and keeps it in step with the load and save workers. Preference keys
 * are built from mode, subjectId and the static AppConfig.appId, and rows come from a POI cursor
 * built from base-class search, date, sort and location fields. Each load or save is started with
 * one of three FavoriteStateObserver instances, which set and clear loading; while loading is
 * true, item and POI taps are ignored. A user who is not logged in goes through
 * LoginSelectionDialog with request code 59400 or 59500, and onLoginResult resumes the chosen load
 * or save.
 */
package favorites;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.action.TimeRangeCallback;
import app.browse.list.BaseBrowserFragment;
import app.browser.adapter.GuideBrowserAdapter;
import app.config.defaults.AppConfig;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.IndexedSelectionListener;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guide2.SaveLoadFragment;
import app.guides.NavigationHelper;
import login.LoginResultListener;
import login.LoginSelectionDialog;
import app.map.ui.MapViewUtils;
import app.poi3.SubjectItem;
import app.util.GuideHelpers;
import app.util2.Analytics;
import app.util2.AppUtils;
import app.util2.FontCache;
import app.util2.UserPreferences;

import browse.BrowseSource;

import com.bumptech.glide.e_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.list.favorite.GuideFavoriteBrowserListActivity;
import com.velbevik.view.browse.list.favorite.workers.FavoriteLoadWorker;
import com.velbevik.view.browse.list.favorite.workers.FavoriteSaveWorker;

import network.NetworkUtils;

public class FavoriteBrowserFragment extends BaseBrowserFragment implements LoginResultListener, IndexedSelectionListener {

    /**
     * The three observers differ only by the type passed in the constructor: 0 handles save
     * progress, 1 load progress and 2 refresh loads; onDestroy sets all three to null.
     */
    public FavoriteStateObserver saveObserver;
    public FavoriteStateObserver loadObserver;
    public FavoriteStateObserver refreshObserver;
    /**
     * Toggled by onAddPoi and the footer click, and cleared by isReady and the load button; while
     * true, item taps only redraw the visible rows.
     */
    public boolean selectionMode;
    public boolean loading = false;

    public FavoriteBrowserFragment() {
        saveObserver = new FavoriteStateObserver(this, 0);
        loadObserver = new FavoriteStateObserver(this, 1);
        refreshObserver = new FavoriteStateObserver(this, 2);
    }

    @Override
    public final String getSearchOpenKey() {
        if (mode == null)
            return "";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mode);
        stringBuilder.append("_");
        // The return value of getInstance is dropped; the call runs before the static appId is
        // read, the same order every key builder here uses. Mode string M with appId 7 gives
        // is_search_openM_7.
        AppConfig.getInstance(getContext());
        stringBuilder.append(AppConfig.appId);
        return "is_search_open" + stringBuilder.toString();
    }

    @Override
    public final String getStartDateKey() {
        // A subjectId of -1 means no trip and yields an empty key. Trip 42 with appId 7 gives
        // "optComp_new_j8_startdate_1000_42_7".
        if (subjectId == -1)
            return "";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(subjectId);
        stringBuilder.append("_");
        AppConfig.getInstance(getContext());
        stringBuilder.append(AppConfig.appId);
        return "optComp_new_j8_startdate_1000_" + stringBuilder.toString();
    }

    @Override
    public final String getTagKey() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(GuideFavoriteBrowserListActivity.class.getName());
        stringBuilder.append("_");
        AppConfig.getInstance(getContext());
        stringBuilder.append(AppConfig.appId);
        return "KY_KEY_TAG_" + stringBuilder.toString();
    }

    @Override
    public final String getClassName() {
        return GuideFavoriteBrowserListActivity.class.getName();
    }

    @Override
    public final int getSubjectType() {
        // For GUIDE the value is the grid column count for the current context, and createAdapter
        // passes it on to the adapter.
        if (mode == BrowseSource.GUIDE)
            return AppUtils.getGridColumnCount(getContext()); // subject is GUIDE
        return super.getSubjectType();
    }

    @Override
    public final void onLoginResult(int requestCode, int resultCode) {
        // Both request codes log a sign_up event with method email before the login check,
        // whatever resultCode is.
        if (requestCode == 59400 || requestCode == 59500) {
            final Bundle bundle = new Bundle();
            bundle.putString("method", "email");
            Analytics.logEvent2(getContext(), "sign_up", bundle);
        }
        Context context = getContext();
        // The request code carries the choice made in onItemSelected: 59400 resumes a load with
        // loadObserver, 59500 a save with saveObserver; if the user is still not logged in,
        // nothing is started.
        if (UserPreferences.isLoggedIn(context)) {
            if (requestCode == 59400)
                FavoriteLoadWorker.enqueueLoad(getViewLifecycleOwner(), loadObserver, getContext());
            else if (requestCode == 59500)
                FavoriteSaveWorker.enqueueSave(getViewLifecycleOwner(), saveObserver, context);

        }
    }

    @Override
    public final boolean hasActiveFilter() {
        boolean poiSearch = false;
        // With a search running and a filter whose hasMultipleTags is false, the answer is false
        // without any query.
        if (searchCount > 0 && filter != null && !filter.hasMultipleTags()) {
            return false;
        }
        TripDatabase db = getDateHelper();
        try (Cursor data = SubjectItem.queryFavoriteScreenItems(true, db)) {
            // Only a cursor with two or more rows counts: one row gives false, two give true; a
            // null cursor or any exception also gives false.
            if (data != null && data.getCount() > 1)
                poiSearch = true;
        } catch (Exception e) {
            return false;
        }
        return poiSearch;
    }

    @Override
    public final String getTitleKey() {
        StringBuilder stringBuilder = new StringBuilder();
        // mode.toString() is called directly, so mode must be non-null here; mode string M, class
        // name C and appId 7 give KY_CURRENT_SUBJECT_M_C_7.
        stringBuilder.append(mode.toString());
        stringBuilder.append("_");
        stringBuilder.append(GuideFavoriteBrowserListActivity.class.getName());
        stringBuilder.append("_");
        AppConfig.getInstance(getContext());
        stringBuilder.append(AppConfig.appId);
        return "KY_CURRENT_SUBJECT_" + stringBuilder.toString();
    }

    @Override
    public final GuideBrowserAdapter createAdapter() {
        // 900001 is the same value createCursor passes to queryPois, and guideMode fills two
        // argument positions.
        return new GuideBrowserAdapter(900001, filter, location, guideMode, false, guideMode,
                getSubjectType(), getHelper(), this);
    }

    @Override
    public final String getSubtitle() {
        if (mode == null)
            return "";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mode);
        stringBuilder.append("_");
        stringBuilder.append(GuideFavoriteBrowserListActivity.class.getName());
        stringBuilder.append("_");
        AppConfig.getInstance(getContext());
        stringBuilder.append(AppConfig.appId);
        return "id_poi_key_of_br_" + stringBuilder.toString();
    }

    @Override
    public final boolean isCollapsible() {
        return selectionMode;
    }

    @Override
    public final void dispatchSelection(int itemId, int position, int itemType,
                                     int parentId, String title, boolean animate) {
        // A tap during a worker run is dropped; in selection mode it only rebinds the visible
        // rows, and only otherwise does the base class handle it.
        if (loading) return;
        if (selectionMode) {
            GuideUtilsKt.notifyVisibleItemsChanged(listView);
            return;
        }
        super.dispatchSelection(itemId, position, itemType, parentId, title, animate);
    }

    @Override
    public final boolean isReady() {
        // These three steps run on every call, whatever is returned: state is saved, the stored
        // selection key is removed and scroll saving is suppressed.
        saveState(false);
        preferences.remove(getSelectionKey());
        suppressScrollSave = true;
        // Returns true when it consumed the call by leaving selection mode, which needs a
        // non-empty adapter, or by closing search; with an empty list selection mode stays on and
        // search is checked next.
        if (selectionMode && adapter != null && adapter.getItemCount() > 0) {
            selectionMode = false;
            GuideUtilsKt.notifyVisibleItemsChanged(listView);
            return true;
        }

        if (searchOpen) {
            resetSearch(true);
            return true;
        }
        return false;
    }

    @Override
    public final void refresh() {
        // When connected, the load runs with refreshObserver; otherwise refreshData reloads the
        // list without starting a worker.
        if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, this)) {
            FavoriteLoadWorker.enqueueLoad(getViewLifecycleOwner(), refreshObserver, getContext());
        } else
            refreshData();
    }

    @Override
    public final void initHelpers() {
        super.initHelpers();
        // Only a logged-in user with internet access gets this automatic load; the spinner is
        // turned on first because refreshObserver reads swipeRefresh.isRefreshing() to decide
        // whether failed runs reload the list.
        if (UserPreferences.isLoggedIn(getContext()) && NetworkUtils.isInternetAvailable(getContext())) {
            swipeRefresh.setRefreshing(true);
            FavoriteLoadWorker.enqueueLoad(getViewLifecycleOwner(), refreshObserver, getContext());
        }
    }

    @Override
    public final void onItemSelected(int dialogId, int which) {
        if (dialogId == 899) {
            if (UserPreferences.isLoggedIn(getContext())) {
                // The else binds to the inner which check, so when not connected neither worker
                // starts; which 2350001 loads, any other value saves.
                if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, this))
                    if (which == 2350001)
                        FavoriteLoadWorker.enqueueLoad(getViewLifecycleOwner(), loadObserver, getContext());
                    else
                        FavoriteSaveWorker.enqueueSave(getViewLifecycleOwner(), saveObserver, getContext());
            } else {
                // The choice is encoded in the login request code, 2350001 as 59400 and anything
                // else as 59500, so onLoginResult can resume it after login.
                final int requestCode = which == 2350001 ? 59400 : 59500;
                LoginSelectionDialog.show(requestCode, 54, getChildFragmentManager());
            }
        }
    }

    @Override
    public final String getMessageKey() {
        if (mode == null)
            return "";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mode);
        stringBuilder.append("_");
        AppConfig.getInstance(getContext());
        stringBuilder.append(AppConfig.appId);
        // There is no separator after the prefix: mode string M with appId 7 gives messM_7.
        return "mess" + stringBuilder.toString();
    }

    @Override
    public final void setupHeader(View headerView) {
        // Only the two add-to-trip modes show the header; its listener type 0 opens the favorites
        // map activity.
        if (mode == BrowseSource.ADD_TO_MY_TRIP || mode == BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setOnClickListener(new FavoriteClickListener(this, 0));
        } else headerView.setVisibility(View.GONE);
    }

    @Override
    public final void setupFooter(View footerView) {
        // A switch on an enum throws for a null value, so mode must be set before the footer is
        // bound; text changes apply only to a TextView footer, while the click listener is
        // attached in every case.
        switch (mode) {
            case ACCOMMODATION:
            case ACCOMMODATION_GENIUS:
            case ADD_TO_MY_TRIP:
            case ADD_TO_MY_TRIP_FROM_FAVORITE:
                if (footerView instanceof TextView) {
                    TextView text = (TextView) footerView;
                    text.setText(getString(R.string.Done));
                    text.setTextAppearance(R.style.CalloutTopBar);
                    text.setTypeface(FontCache.fontFromAttr(R.style.CalloutTopBar,
                            text.getContext().getApplicationContext()));
                    text.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (footerView instanceof TextView) {
                    TextView favInProgress = (TextView) footerView;
                    favInProgress.setText("\"");
                    favInProgress.setVisibility(View.VISIBLE);
                }
        }

        footerView.setOnClickListener(new FavoriteClickListener(this, 1));
    }

    @Override
    public final String getDataKey() {
        // Empty unless both subjectId and mode are set; mode M, trip 42 and appId 7 give
        // optComp_new_j8_M_42_7, which shares its prefix with the start and end date keys.
        if (subjectId == -1 || mode == null)
            return "";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mode);
        stringBuilder.append("_");
        stringBuilder.append(subjectId);
        stringBuilder.append("_");
        AppConfig.getInstance(getContext());
        stringBuilder.append(AppConfig.appId);
        return "optComp_new_j8_" + stringBuilder.toString();
    }

    @Override
    public final String getEndDateKey() {
        if (subjectId == -1)
            return "";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(subjectId);
        stringBuilder.append("_");
        AppConfig.getInstance(getContext());
        stringBuilder.append(AppConfig.appId);
        return "optComp_new_j8_enddate_1000_" + stringBuilder.toString();
    }

    @Override
    public final String getSelectionKey() {
        if (subjectId == -1 || mode == null)
            return "";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mode);
        stringBuilder.append("_");
        stringBuilder.append(subjectId);
        stringBuilder.append("_");
        AppConfig.getInstance(getContext());
        stringBuilder.append(AppConfig.appId);
        return "current_selection_" + stringBuilder.toString();
    }

    @Override
    public final Cursor createCursor() {
        // Each call passes the base-class fields as they stand at that moment: search text, start
        // and end dates, sort key and location, plus the TripDatabase instance.
        return e_2.queryPois(
                900001, false, false,
                searchText, startDate, endDate, sortKey, false, location,
                TripDatabase.getInstance(getContext()));
    }

    @Override
    public final void openPoiResults(int itemId, String title, String subtitle, int position, int startTime,
                               int endTime, boolean editing) {
        // Ignored while a worker run is in progress; otherwise the add-item flow gets the trip,
        // mode and search state and a TimeRangeCallback built with this fragment and type 5.
        if (loading) return;
        GuideHelpers.showAddItemFlow(1000, itemId, editing, startTime, subjectId,
                subtitle, title, sortKey, endTime, searchOpen, mode, getChildFragmentManager(), getActivity(),
                new TimeRangeCallback(this, 5));
    }

    @Override
    public final void onClick(View view) {
        // The load button first leaves selection mode so the rows redraw without it, then shows a
        // new SaveLoadFragment; the same class-name tag is passed to removeFragmentByTag before
        // show.
        if (view.getId() == R.id.loadFavoriteBtn) {
            if (selectionMode) {
                selectionMode = false;
                GuideUtilsKt.notifyVisibleItemsChanged(listView);
            }
            final FragmentManager fm = getChildFragmentManager();
            ActionDialogFragment.removeFragmentByTag(fm, SaveLoadFragment.class.toString());
            SaveLoadFragment loadFragment = new SaveLoadFragment();
            loadFragment.setStyle(0,
                    R.style.MtripAlertDialogStyle_translucent);
            loadFragment.setArguments(new Bundle());
            loadFragment.show(fm, SaveLoadFragment.class.toString());
            return;
        }
        super.onClick(view);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        saveObserver = null;
        loadObserver = null;
        refreshObserver = null;
    }

    @Override
    public final void onAddPoi() {
        // Matches footer listener type 1 except for ACCOMMODATION_GENIUS and ADD_TO_MY_TRIP, which
        // toggle selection here instead of finishing or opening the itinerary.
        if (mode == BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE) {
            NavigationHelper.openItinerary(getActivity(), true);
        } else if (mode == BrowseSource.ACCOMMODATION) {
            getActivity().finish();
        } else {
            selectionMode = !selectionMode;
            GuideUtilsKt.notifyVisibleItemsChanged(listView);
        }
    }
}
