/*
 * Runs a browse list fixed to one subject id: readArguments sets subjectId, and the scoped
 * preference keys, the adapter and the POI query all read it afterwards. Every key getter calls
 * AppConfig.getInstance before reading the static AppConfig.keySuffix, so each key ends with the
 * current trip's suffix. Search and editing report false, and the header and footer are hidden.
 * Tapping a result opens a POI dialog, and the display button opens a DisplayOptionsDialog. Cursor
 * loads and footer clicks are handed to a BackgroundTask and a FragmentClickListener built with
 * small codes.
 */
package app.guide.browse;



import app.dialogs3.ActionDialogFragment;
import app.device.DeviceUtils;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import browselist.BaseBrowseListFragment;

import clicks.FragmentClickListener;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.list.geofence.GuideBrowserGeofenceListActivity;


import app.async.BackgroundTask;
import app.concurrent.AppExecutors;

import app.config.defaults.AppConfig;

import app.poi2.PoiDialogFragment;


import display.DisplayOptionsDialog;

import app.browser.adapter.GuideBrowserAdapter;




/**
 * Browse list of the guide's geofences.
 */
public class BrowseSelectionFragment extends BaseBrowseListFragment {

    /**
     * Keys that carry AppConfig.keySuffix keep this screen's saved state separate for each trip.
     */
    @Override
    public final String getSearchOpenKey() {
        // the session is initialised before its key is read
        AppConfig.getInstance(getContext());
        return "is_search_open_" + AppConfig.keySuffix;
    }

    @Override
    public final String getStartDateKey() {
        // While subjectId is -1 the key is empty instead of being scoped to a category.
        if (subjectId == -1) {
            return "";
        }
        int id = subjectId;
        AppConfig.getInstance(getContext());
        // With subjectId 900011 and trip key "T", the key is "optComp_new_j8_startdate_900011_T".
        return "optComp_new_j8_startdate_" + id + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getTagKey() {
        // This key uses the geofence list activity's class name instead of subjectId, so unlike
        // the date, data and selection keys it is never empty.
        String name = GuideBrowserGeofenceListActivity.class.getName();
        AppConfig.getInstance(getContext());
        return "KY_KEY_TAG_" + name + "_" + AppConfig.keySuffix;
    }

    /**
     * The header is also hidden in setupHeader, so it stays off whatever the base class does with
     * this flag.
     */
    public final boolean showsHeader() {
        return false;
    }

    @Override
    public final String getTitleKey() {
        String name = GuideBrowserGeofenceListActivity.class.getName();
        AppConfig.getInstance(getContext());
        return "KY_CURRENT_SUBJECT_" + name + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getSubtitle() {
        String name = GuideBrowserGeofenceListActivity.class.getName();
        AppConfig.getInstance(getContext());
        // This returns a preference key built like the title and tag keys, not text to display.
        return "id_poi_key_of_br_" + name + "_" + AppConfig.keySuffix;
    }

    /**
     * The list always shows the user-selected (geofenced) places, pseudo subject 900011; the
     * scoped keys and createCursor read subjectId.
     */
    @Override
    public final void readArguments() {
        super.readArguments();
        // The assignment comes after super.readArguments, so any subjectId the base class reads
        // from the arguments is overwritten.
        subjectId = 900011;
    }

    @Override
    public final GuideBrowserAdapter createAdapter() {
        // subjectId is passed as an int value, so this adapter keeps the id it had when it was
        // created.
        return new GuideBrowserAdapter(subjectId, filter, location, guideMode, false, guideMode, 1, getHelper(), this);
    }

    /**
     * Back handling as in the other browse lists: the state is cleared and the selection dropped;
     * back is consumed only while the search is open, which it resets.
     */
    @Override
    public final boolean isReady() {
        // Leaving always saves the state and drops the stored selection, whether or not the search
        // is open.
        saveState(false);
        preferences.remove(getSelectionKey());
        suppressScrollSave = true;
        if (searchOpen) {
            resetSearch(true);
            return true;
        }
        return false;
    }

    /**
     * Nothing is added from this list; its add button (the footer) stays hidden.
     */
    @Override
    public final void onAddPoi() {
    }

    @Override
    public final void onCursorLoaded(Cursor cursor) {
        super.onCursorLoaded(cursor);
        // The base handling runs first, then a BackgroundTask with code 9 is queued off the main
        // thread.
        AppExecutors.execute(new BackgroundTask(this, 9));
    }

    @Override
    public final void setupFooter(View view) {
        // 8 is View.GONE, so the footer takes no space; the listener is attached but cannot be
        // tapped while the view is gone.
        view.setVisibility(8);
        view.setOnClickListener(new FragmentClickListener(this, 11));
    }

    @Override
    public final void setupHeader(View view) {
        // The header view may be null, and then nothing is done.
        if (view != null) {
            view.setVisibility(8);
        }
    }

    @Override
    public final void openPoiResults(int poiId, String extra, String name, int section, int row, int column,
            boolean fromMap) {
        // Only poiId, name, extra and fromMap are passed on; section, row and column are not used
        // here.
        PoiDialogFragment.showPoiDialogWithText(101000, poiId, subjectId, name, fromMap, -1, extra, false, getChildFragmentManager());
        if (searchOpen) {
            // The keyboard is hidden only while the search is open, since only then can it be
            // showing.
            DeviceUtils.hideKeyboard(getActivity());
        }
    }

    public final boolean isSearchEnabled() {
        return false;
    }

    public final boolean isEditable() {
        return false;
    }

    @Override
    public final void onClick(View view) {
        if (view == null) {
            return;
        }
        if (view.getId() == R.id.displayBtnLL) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            // Any dialog already shown under the same tag is dismissed first, so repeated taps
            // leave one options dialog instead of a stack.
            ActionDialogFragment.dismissByTag(childFragmentManager, DisplayOptionsDialog.class.toString());
            DisplayOptionsDialog dialog = new DisplayOptionsDialog();
            dialog.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
            dialog.setArguments(new Bundle());
            dialog.show(childFragmentManager, DisplayOptionsDialog.class.toString());
            return;
        }
        // Clicks on every other view go to the base list.
        super.onClick(view);
    }

    public final void refreshHeader() {}

    @Override
    public final String getSelectionKey() {
        if (subjectId == -1) {
            return "";
        }
        int id = subjectId;
        AppConfig.getInstance(getContext());
        // With subjectId 900011 and trip key "T" this gives "current_selection_900011_T".
        return "current_selection_" + id + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getClassName() {
        return GuideBrowserGeofenceListActivity.class.getName();
    }

    @Override
    public final String getEndDateKey() {
        if (subjectId == -1) {
            return "";
        }
        int id = subjectId;
        AppConfig.getInstance(getContext());
        // This shares its prefix with the start date key and differs only in "enddate", so the two
        // dates of one subject and trip are stored side by side.
        return "optComp_new_j8_enddate_" + id + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getDataKey() {
        if (subjectId == -1) {
            return "";
        }
        int id = subjectId;
        AppConfig.getInstance(getContext());
        // With subjectId 900011 and trip key "T" this gives "optComp_new_j8_900011_T".
        return "optComp_new_j8_" + id + "_" + AppConfig.keySuffix;
    }

    @Override
    public final Cursor createCursor() {
        // The query combines subjectId with the base list's current search text, date range, sort
        // key and location, so a change to any of these needs a new cursor to be shown.
        return com.bumptech.glide.e_2.queryPois(subjectId, false, false, searchText, startDate, endDate, sortKey,
                false, location, getDateHelper());
    }

    @Override
    public final String getMessageKey() {
        AppConfig.getInstance(getContext());
        // This key is scoped only by the trip suffix, so every subject in one trip shares it.
        return "mess_" + AppConfig.keySuffix;
    }
}
