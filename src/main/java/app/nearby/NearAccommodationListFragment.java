/*
 * Configures the shared browser screen for accommodations near the user. It builds a
 * CityAreaAdapter over a cursor of POIs filtered by the stored date range, sort key and search
 * text, and wires header and footer taps to NearAccommodationClickListener. The filter counts as
 * closed while any category is deselected, and CategoryTask type 1 selects them all again when the
 * user leaves through isReady or the footer. The saved list selection is reapplied on resume and
 * on every location update.
 */
package app.nearby;


import keyboard.KeyboardUtils;
import android.database.Cursor;
import android.location.Location;
import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.list.near_accommodation.GuideBrowserNearAccommodationListActivity;

import app.poi2.PoiDialogFragment;

import app.poi3.CategoryQueries;

import app.browse.list.BaseBrowserFragment;

import app.browser.adapter.GuideBrowserAdapter;

import app.gartatra.CityAreaAdapter;

import app.subject.picker.NortaRiaDialog;

import app.guides.NavigationHelper;


import app.guide.utils.GuideUtilsKt;

import app.guide.store.TripDatabase;

import app.delegate.PoiHelper;

import app.tasks2.CategoryTask;

import app.concurrent.AppExecutors;

import guide.ui.ExtraSubjectsDialog;

import nortaria.SubjectSelectListener;

/**
 * Fragments for NearBy accommodation list view
 */
public class NearAccommodationListFragment extends BaseBrowserFragment implements SubjectSelectListener {

    @Override
    public final boolean hasActiveFilter() {
        return true;
    }

    @Override
    public final boolean shouldShowResults() {
        return false;
    }

    @Override
    public final GuideBrowserAdapter createAdapter() {
        return new CityAreaAdapter(this.subjectId, this.filter, this.location, this.guideMode, false, this.guideMode, 1, getHelper(), this);
    }

    /**
     * True when at least one category is deselected; CategoryTask type 0 calls this off the main
     * thread with the TripDatabase instance.
     */
    @Override
    public final boolean isClosedForDate(TripDatabase dbHelper) {
        return !CategoryQueries.isAllCategoriesSelected(dbHelper);
    }

    @Override
    public final void onLocationUpdate(int type, Location location) {
        // The base class handles the new location first, then the saved selection is reapplied to
        // the list.
        super.onLocationUpdate(type, location);
        scrollToSelectedItem();
    }

    @Override
    public final void setupHeader(View headerView) {
        headerView.setVisibility(View.VISIBLE);
        headerView.setOnClickListener(new NearAccommodationClickListener(this, 0));
    }

    @Override
    public final void setupFooter(View footerView) {
        footerView.setOnClickListener(new NearAccommodationClickListener(this, 1));
    }

    @Override
    public final void openPoiResults(int poiId, String accommodationName, String countryName, int categoryId, int subjectId, int eventId, boolean isEvent) {
        int selectedDates1 = 111000;
        int i = poiId;
        // The fragment's own subjectId field and the subjectId argument go to different positions
        // of the dialog call.
        PoiDialogFragment.showPoiDialogWithText(selectedDates1, i, this.subjectId, countryName, isEvent, subjectId, accommodationName, false, getChildFragmentManager());
        // The soft keyboard is hidden only while search is open, after the dialog has been
        // requested.
        if (this.searchOpen) {
            KeyboardUtils.hideSoftInput(getView().findViewById(R.id.searchEditText).getWindowToken(), 0, getActivity());
        }
    }

    @Override
    public final void toggleFavorite(int id) {
        // Acts on all categories together through the date helper rather than on a single item.
        CategoryQueries.toggleAllCategories(getDateHelper());
    }

    @Override
    public final boolean isGuideMode() {
        return false;
    }

    /**
     * Restores the list position saved under getSelectionKey(). The value must be at least 0 and
     * below the adapter's item count; for example, a stored 5 with 3 items is ignored. Nothing
     * happens before the list view exists.
     */
    public final void scrollToSelectedItem() {
        if (this.listView != null) {
            int position = this.preferences.getInt(0, getSelectionKey());
            if (position > -1 && this.listView.getAdapter() != null && this.listView.getAdapter().getItemCount() > position) {
                this.listView.setSelection(position);
                GuideUtilsKt.notifyVisibleItemsChanged(this.listView);
            }
        }
    }

    @Override
    public final boolean isReady() {
        // Leaving first re-selects every category in the background and raises suppressScrollSave
        // before either exit path.
        AppExecutors.runBackground(new CategoryTask(this, 1));
        this.suppressScrollSave = true;
        // An open search is only reset and the screen stays. Otherwise the stored subtitle,
        // selection, message, search state and data keys are cleared and the itinerary opens. True
        // is returned in both cases.
        if (this.searchOpen) {
            resetSearch(true);
            return true;
        }
        this.preferences.removeKeys(getSubtitle(), getSelectionKey(), getMessageKey(), getSearchOpenKey(), getDataKey());
        NavigationHelper.openItinerary(getActivity(), true);
        return true;
    }

    @Override
    public final void onSubjectSelected(int subjectId) {
        NortaRiaDialog.showPicker(subjectId, getActivity(), getChildFragmentManager());
    }

    @Override
    public final void onResume() {
        scrollToSelectedItem();
        super.onResume();
    }

    @Override
    public final void onAddPoi() {
        // A subjectId below 1 shows the extra-subjects dialog; any positive id opens the picker
        // for that subject.
        if (this.subjectId < 1) {
            ExtraSubjectsDialog.showDialog(getChildFragmentManager());
            return;
        }
        NortaRiaDialog.showPicker(this.subjectId, getActivity(), getChildFragmentManager());
    }

    @Override
    public final String getClassName() {
        return GuideBrowserNearAccommodationListActivity.class.getName();
    }

    @Override
    public final Cursor createCursor() {
        return PoiHelper.queryPoisByDate(this.sortKey, this.startDate, this.endDate, this.searchText, false, getDateHelper());
    }
}
