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

import common.TripManager;
import common.UserManager;
import common.Utils;

import concurrent.BackgroundExecutor;

import app.config.defaults.AppConfig;

import details.DetailsLauncher;


import display.DisplayOptionsDialog;

import loaders.BrowseListLoader;

import locale.LocaleUtils;

import app.expense3.Category;

import session.Session;


import tasks.FragmentTask;

/**
 * Browse list of the guide's geofences.
 */
public class BrowseSelectionFragment extends BaseBrowseListFragment {

    /**
     * Keys that carry Session.tripKey keep this screen's saved state separate for each trip.
     */
    @Override
    public final String getSearchOpenKey() {
        // the session is initialised before its key is read
        Session.getInstance(getContext());
        return "is_search_open_" + Session.tripKey;
    }

    @Override
    public final String getStartDateKey() {
        // While categoryId is -1 the key is empty instead of being scoped to a category.
        if (categoryId == -1) {
            return "";
        }
        int id = categoryId;
        Session.getInstance(getContext());
        // With categoryId 900011 and trip key "T", the key is "optComp_new_j8_startdate_900011_T".
        return "optComp_new_j8_startdate_" + id + "_" + Session.tripKey;
    }

    @Override
    public final String getTagKey() {
        String name = GuideBrowserGeofenceListActivity.class.getName();
        Session.getInstance(getContext());
        return "KY_KEY_TAG_" + name + "_" + Session.tripKey;
    }

    @Override
    public final boolean showsHeader() {
        return false;
    }

    @Override
    public final String getTitleKey() {
        String name = GuideBrowserGeofenceListActivity.class.getName();
        Session.getInstance(getContext());
        return "KY_CURRENT_SUBJECT_" + name + "_" + Session.tripKey;
    }

    @Override
    public final BrowseListLoader createListLoader() {
        return new BrowseListLoader(categoryId, category, guideId, tripId, false, sortMode, getDisplayMode(),
                getFilterType(), this);
    }

    @Override
    public final String getSubtitle() {
        String name = GuideBrowserGeofenceListActivity.class.getName();
        Session.getInstance(getContext());
        return "id_poi_key_of_br_" + name + "_" + Session.tripKey;
    }

    @Override
    public final void initSelection() {
        guideId = AppConfig.current.guideId;
        tripId = TripManager.getInstance(getContext()).tripId;
        userId = UserManager.getInstance(getContext()).userId;
        // categoryId and the category's id are both 900011 and must stay equal; the scoped keys
        // and queryCursor read categoryId, not the Category object.
        categoryId = 900011;
        Category geoCategory = new Category();
        category = geoCategory;
        geoCategory.id = 900011;
        geoCategory.code = "GEO";
        geoCategory.selected = false;
        geoCategory.title = "";
        geoCategory.favorite = false;
        geoCategory.subtitle = "";
        geoCategory.parentId = -1;
    }

    @Override
    public final void onCursorLoaded(Cursor cursor) {
        super.onCursorLoaded(cursor);
        // The base class handles the cursor first; task 9 then runs off the main thread.
        BackgroundExecutor.execute(new FragmentTask(this, 9));
    }

    @Override
    public final void setupFilterButton(View view) {
        // 8 is View.GONE, so the filter button stays hidden even though it gets a click listener.
        view.setVisibility(8);
        view.setOnClickListener(new FragmentClickListener(this, 11));
    }

    @Override
    public final void setupMapButton(View view) {
        // The map button view may be null here; the filter button view is used without a check.
        if (view != null) {
            view.setVisibility(8);
        }
    }

    @Override
    public final void onItemSelected(int poiId, String extra, String name, int section, int row, int column,
            boolean fromMap) {
        DetailsLauncher.show(101000, poiId, categoryId, name, fromMap, -1, extra, false, getChildFragmentManager());
        // The keyboard is hidden only after the details screen has been asked to show.
        if (hideKeyboardOnSelect) {
            DeviceUtils.hideKeyboard(getActivity());
        }
    }

    @Override
    public final boolean isSearchEnabled() {
        return false;
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final void onClick(View view) {
        if (view == null) {
            return;
        }
        // Any open options dialog with the same tag is dismissed first, so at most one is shown;
        // dismiss and show must use the same tag string.
        if (view.getId() == R.id.displayBtnLL) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            ActionDialogFragment.dismissByTag(childFragmentManager, DisplayOptionsDialog.class.toString());
            DisplayOptionsDialog dialog = new DisplayOptionsDialog();
            // 0 is DialogFragment.STYLE_NORMAL; only the theme changes.
            dialog.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
            dialog.setArguments(new Bundle());
            dialog.show(childFragmentManager, DisplayOptionsDialog.class.toString());
            return;
        }
        // Every other click, and a display button with a different id, is handled by the base
        // class.
        super.onClick(view);
    }

    /**
     * Left empty because showsHeader returns false.
     */
    @Override
    public final void refreshHeader() {}

    @Override
    public final int getDisplayMode() {
        return Utils.getDisplayMode(getContext());
    }

    @Override
    public final String getCurrentSelectionKey() {
        if (categoryId == -1) {
            return "";
        }
        int id = categoryId;
        Session.getInstance(getContext());
        return "current_selection_" + id + "_" + Session.tripKey;
    }

    @Override
    public final String getScreenName() {
        return GuideBrowserGeofenceListActivity.class.getName();
    }

    @Override
    public final String getEndDateKey() {
        if (categoryId == -1) {
            return "";
        }
        int id = categoryId;
        Session.getInstance(getContext());
        return "optComp_new_j8_enddate_" + id + "_" + Session.tripKey;
    }

    @Override
    public final String getSelectionKey() {
        if (categoryId == -1) {
            return "";
        }
        int id = categoryId;
        Session.getInstance(getContext());
        return "optComp_new_j8_" + id + "_" + Session.tripKey;
    }

    @Override
    public final Cursor queryCursor() {
        return com.bumptech.glide.e_2.w(categoryId, false, false, searchText, startDate, endDate, favoritesOnly,
                false, guideId, LocaleUtils.getLanguage(getContext()));
    }

    @Override
    public final String getMessageKey() {
        Session.getInstance(getContext());
        return "mess_" + Session.tripKey;
    }
}
