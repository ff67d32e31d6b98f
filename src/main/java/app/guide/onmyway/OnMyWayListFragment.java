/*
 * Sets up the shared browser list for the on-my-way mode. It fixes the mode answers (list mode,
 * search enabled, no filter, not near-accommodation), supplies the sorted place cursor and the
 * adapter, and routes item, add and header/footer actions. The header leads to the map and the
 * footer to the itinerary through OnMyWayClickListener. isReady does the footer's exit work and
 * also clears the saved selection.
 */
package app.guide.onmyway;

import android.database.Cursor;
import android.view.View;

import app.browse.list.BaseBrowserFragment;

import app.browser.adapter.GuideBrowserAdapter;

import app.tasks2.CategoryTask;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.list.on_my_way.GuideBrowserOnMyWayListActivity;

import app.concurrent.AppExecutors;

import app.guide.store.TripDatabase;

import keyboard.KeyboardUtils;

import app.guides.NavigationHelper;

import app.poi2.PoiDialogFragment;

import app.graphics.TripQueries;

import app.poi3.CategoryQueries;

import app.subject.picker.NortaRiaDialog;

// Browser list of the on-my-way mode
public class OnMyWayListFragment extends BaseBrowserFragment {
    @Override
    public final Cursor createCursor() {
        // The places of the chosen sort, date range and search text; distance sorting uses the
        // current location.
        return TripQueries.queryPoisSorted(this.sortKey, this.startDate,
                this.endDate, this.searchText, this.location, false, getDateHelper());
    }

    @Override
    public final String getClassName() {
        return GuideBrowserOnMyWayListActivity.class.getName();
    }

    @Override
    public final GuideBrowserAdapter createAdapter() {
        // guideMode fills two argument slots, and the false and 1 values are fixed for this mode.
        return new GuideBrowserAdapter(this.subjectId, this.filter,
                this.location, this.guideMode, false, this.guideMode, 1,
                this.getHelper(), this);
    }

    public final boolean isOnMyWayMode() {
        return true;
    }

    @Override
    public final void saveState(boolean z) {
        // Only search visibility is stored, under this screen's own key.
        preferences.putBoolean(this.getSearchOpenKey(), this.searchOpen);
    }

    @Override
    public final void setupHeader(View display) {
        // The header is made visible before it receives the kind-0 (map) click handler.
        display.setVisibility(View.VISIBLE);
        display.setOnClickListener(new OnMyWayClickListener(this, 0));
    }

    @Override
    public final void setupFooter(final View textView) {
        textView.setOnClickListener(new OnMyWayClickListener(this, 1));
    }

    public final boolean showsFilter() {
        return false;
    }

    public final boolean isListMode() {
        return true;
    }

    public final boolean isSearchEnabled() {
        return true;
    }

    @Override
    public final void openPoiResults(int poiId, String title, String subtitle, int
            position, int kind, int section, boolean selected) {
        // Opens the place dialog in the child fragment manager. The soft keyboard is hidden only
        // when the search field is open, because only then does the view hold a focused search
        // input.
        PoiDialogFragment.showPoiDialogWithText(71000,
                poiId, this.subjectId, subtitle, selected, kind, title, true, this.getChildFragmentManager());
        if (this.searchOpen) {
            KeyboardUtils.hideSoftInput(this.getView().findViewById(R.id.searchEditText)
                    .getWindowToken(), 0, this.getActivity());
        }
    }

    @Override
    public final void toggleFavorite(final int fieldID) {
        // Every category is toggled together, whatever field id is passed.
        CategoryQueries.toggleAllCategories(getDateHelper());
    }

    @Override
    public final boolean isClosedForDate(final TripDatabase db) {
        // Reports true whenever CategoryQueries does not report all categories as selected.
        return !CategoryQueries.isAllCategoriesSelected(db);
    }

    @Override
    public final void onAddPoi() {
        final int id = this.subjectId;
        // The picker is shown for the current subject in the child fragment manager.
        NortaRiaDialog.showPicker(id,
                this.getActivity(),
                this.getChildFragmentManager());
    }

    public final boolean isNearMyAccommodationMode() {
        return false;
    }

    @Override
    public final boolean isReady() {
        // The category task is queued and the saved selection removed before anything else, so
        // both happen whichever branch follows.
        AppExecutors.run(new CategoryTask(this, 1));
        this.preferences.removeKeys(this.getSelectionKey());
        this.suppressScrollSave = true;
        // An open search is only reset and the screen stays. Otherwise the itinerary opens. In
        // both cases the method reports true.
        if (this.searchOpen) {

            this.resetSearch(true);
        } else {
            NavigationHelper.openItinerary(this.getActivity(), true);
        }
        return true;
    }
}
