/*
 * Guide-mode variant of the browser list fragment that lists points of interest. It fixes the mode
 * to GUIDE and hides the header and footer. Its cursor comes from a point of interest query, and a
 * tapped result opens a PoiDialogFragment in the child fragment manager. Its string keys are built
 * from some mix of the mode, the subject id, the tag list activity's class name and the app key.
 * Most key builders return an empty string when the id or mode they need is missing.
 */
package app.browse.tag;

import android.database.Cursor;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velbevik.view.browse.list.tag.GuideBrowserTagListActivity;

import app.browser.adapter.GuideBrowserAdapter;
import app.browse.list.BaseBrowserFragment;
import app.config.defaults.AppConfig;
import app.poi2.PoiDialogFragment;
import app.guide.store.PoiQueries;
import browse.BrowseSource;
import app.util.GuideHelpers;
import app.util2.AppUtils;

public class TagListFragment extends BaseBrowserFragment {

    @Override
    public final String getClassName() {
        return GuideBrowserTagListActivity.class.getName();
    }

    @Override
    public final boolean isGuideMode() {
        return true;
    }

    @Override
    public final int getSubjectType() {
        // In GUIDE mode the subject type is the grid column count for the current context; any
        // other mode falls back to the base value.
        return mode == BrowseSource.GUIDE ? AppUtils.getGridColumnCount(getContext())
                : super.getSubjectType();
    }

    @Override
    public final Cursor createCursor() {
        // Subject id 900011 turns the final query flag on; every other id passes false.
        return PoiQueries.queryPointsOfInterest(searchCount,
                location, searchText, sortKey,
                getDateHelper(),
                subjectId == 900011);
    }

    @Override
    public final String getSelectionKey() {
        // For subject 12 this gives current_selection_<mode>_12_<app key>; an id of -1 or a null
        // mode gives an empty key.
        if (subjectId == -1 || mode == null) {
            return "";
        }
        // Each key builder calls AppConfig.get before it reads the static appKey.
        AppConfig.get(getContext());
        return "current_selection_" + mode + "_" + subjectId + "_" + AppConfig.appKey;
    }

    @Override
    public final boolean shouldShowResults() {
        return false;
    }

    @Override
    public final void onAddPoi() {
        GuideHelpers.handleFragmentAction(subjectId, mode, this);
    }

    @Override
    public final void setupHeader(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public final void setupFooter(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public final String getStartDateKey() {
        // The start and end date keys use only the subject id, not the mode, so they are shared
        // across modes.
        if (subjectId == -1) {
            return "";
        }
        AppConfig.get(getContext());
        return "optComp_new_j8_startdate_1000_" + subjectId + "_" + AppConfig.appKey;
    }

    @Override
    public final String getEndDateKey() {
        if (subjectId == -1) {
            return "";
        }
        AppConfig.get(getContext());
        return "optComp_new_j8_enddate_1000_" + subjectId + "_" + AppConfig.appKey;
    }

    @Override
    public final String getDataKey() {
        if (subjectId == -1 || mode == null) {
            return "";
        }
        AppConfig.get(getContext());
        return "optComp_new_j8_" + mode + "_" + subjectId + "_" + AppConfig.appKey;
    }

    @Override
    public final String getMessageKey() {
        if (mode == null) {
            return "";
        }
        AppConfig.get(getContext());
        return "mess" + mode + "_" + AppConfig.appKey;
    }

    @Override
    public final String getTitleKey() {
        // mode.toString() is called without a null check, so mode must already be set, as initMode
        // does.
        String source = mode.toString();
        String className = GuideBrowserTagListActivity.class.getName();
        AppConfig.get(getContext());
        return "KY_CURRENT_SUBJECT_" + source + "_" + className + "_" + AppConfig.appKey;
    }

    @Override
    public final String getSubtitle() {
        if (mode == null) {
            return "";
        }
        String className = GuideBrowserTagListActivity.class.getName();
        AppConfig.get(getContext());
        return "id_poi_key_of_br_" + mode + "_" + className + "_" + AppConfig.appKey;
    }

    @Override
    public final String getTagKey() {
        // Uses only the class name and app key, so every subject and mode shares this one key.
        String className = GuideBrowserTagListActivity.class.getName();
        AppConfig.get(getContext());
        return "KY_KEY_TAG_" + className + "_" + AppConfig.appKey;
    }

    @Override
    public final GuideBrowserAdapter createAdapter() {
        // guideMode fills two of the adapter arguments, and the argument between them is fixed to
        // false.
        return new GuideBrowserAdapter(subjectId, filter,
                location, guideMode,
                false, guideMode,
                getSubjectType(), getHelper(), this);
    }

    @Override
    public final void openPoiResults(int nameId, String address, String country,
                               int monumentId, int category, int poiId, boolean showLocation) {
        // The dialog arguments combine caller values (nameId, showLocation, category, country,
        // address) with the fragment's subject id and sort key; the remaining slots are fixed
        // constants.
        int i = subjectId;
        String item = sortKey;
        FragmentManager childFragmentManager = getChildFragmentManager();
        PoiDialogFragment.showDialog(PoiDialogFragment.createArguments(152004301, nameId, -1, -1, -1, -1, showLocation,
                category, -500.0, -500.0, i, country, address, item, -1, -1, -1, -1, true, false, false), childFragmentManager);
    }

    @Override
    public final String getSearchOpenKey() {
        if (this.mode == null) {
            return "";
        }
        AppConfig.get(getContext());
        return "is_search_open" + mode + "_" + AppConfig.appKey;
    }

    @Override
    public final void initMode() {
        // super runs first so the base setup happens, and then the mode is forced to GUIDE
        // whatever the base set.
        super.initMode();
        mode = BrowseSource.GUIDE;
    }

    @Override
    public final boolean isReady() {
        // These three steps run on every call whatever the result: state is saved with false, the
        // stored selection under the current key is removed, and suppressScrollSave is set.
        saveState(false);
        preferences.remove(getSelectionKey());
        suppressScrollSave = true;
        // Returns true only when search is open, after the search has been reset.
        if (searchOpen) {
            resetSearch(true);
            return true;
        }
        return false;
    }
}
