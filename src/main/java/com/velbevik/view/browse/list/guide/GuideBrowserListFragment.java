/*
 * Lists points of interest for one subject in a mode-dependent way. Most behaviour derives from
 * the inherited mode, subjectId and filter. The mode picks the layout column count, the visibility
 * and styling of the header and footer, and every preference key this fragment supplies. Each key
 * ends with AppConfig.keySuffix, and several return "" when the mode is null or subjectId is -1.
 * isReady is the back-press hook that the hosting activity calls first.
 */
package com.velbevik.view.browse.list.guide;

import android.database.Cursor;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.e_2;
import com.globus.cosmos.guides.R;

import app.action.TimeRangeCallback;

import app.browser.adapter.GuideBrowserAdapter;

import browse.BrowseSource;

import app.config.defaults.AppConfig;

import app.util.GuideHelpers;

import app.browse.list.BaseBrowserFragment;

import app.guide8.GuideBrowserClickListener;

import app.poi3.SubjectItem2;

import app.guide.store.TripDatabase;

import app.util2.AppUtils;
import app.util2.FontCache;

public class GuideBrowserListFragment extends BaseBrowserFragment {

    @Override
    public final GuideBrowserAdapter createAdapter() {
        // Passes getSubjectType as the adapter's subject type argument, so in GUIDE mode the
        // adapter receives a column count.
        return new GuideBrowserAdapter(subjectId, filter, location, newUser, false,
                guideMode, getSubjectType(), getHelper(), this);
    }

    @Override
    public final int getSubjectType() {
        // In GUIDE mode the value is AppUtils' grid column count for the current context. Every
        // other mode uses the base class value.
        if (mode == BrowseSource.GUIDE) {
            return AppUtils.getGridColumnCount(getContext());
        } else {
            return super.getSubjectType();
        }

    }

    @Override
    public final boolean shouldShowResults() {
        return false;
    }

    @Override
    public final String getTitleKey() {
        // A null mode becomes the text "null" here. Because start saves nothing for a null mode,
        // this key then finds no id it wrote.
        String modeStr = String.valueOf(mode);
        String className = GuideBrowserListActivity.class.getName();
        AppConfig.getInstance(getContext());
        return "KY_CURRENT_SUBJECT_" + modeStr + "_" + className + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getSubtitle() {
        // Without a mode there is no subtitle key, so "" is returned.
        if (mode == null) {
            return "";
        }
        String modeStr = String.valueOf(mode);
        String className = GuideBrowserListActivity.class.getName();
        AppConfig.getInstance(getContext());
        return "id_poi_key_of_br_" + modeStr + "_" + className + "_" + AppConfig.keySuffix;
    }

    @Override
    public final void setupFooter(final View footer) {
        SubjectItem2 filterAux = filter;
        // A filter that is an event, or whose type is "tour" or "coupon" in any letter case, hides
        // the footer before the mode is looked at.
        if (filterAux != null && (filterAux.isEvent() ||
                "tour".equalsIgnoreCase(filterAux.type) ||
                "coupon".equalsIgnoreCase(filterAux.type))) {
            footer.setVisibility(View.GONE);
        } else if (mode != null) {
            if (mode == BrowseSource.GUIDE) {
                footer.setVisibility(View.VISIBLE);
            } else if ((mode == BrowseSource.ADD_TO_MY_TRIP ||
                    mode == BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE) && footer instanceof TextView) {
                TextView tv = (TextView) footer;
                tv.setText(getString(R.string.Done));
                tv.setTextAppearance(R.style.CalloutTopBar);

                // The font is resolved from the same style used for the text appearance. It is set
                // explicitly after setTextAppearance.
                Typeface font = FontCache
                        .fontFromAttr(R.style.CalloutTopBar,
                                tv.getContext().getApplicationContext());
                tv.setTypeface(font);
                tv.setVisibility(View.VISIBLE);
            }
        }
        // The listener is attached in every case, including when the footer was just hidden.
        footer.setOnClickListener(new GuideBrowserClickListener(this, 0));
    }

    @Override
    public final void setupHeader(View header) {
        // GUIDE hides the header and the ADD_TO_MY_TRIP variants show it. Other modes keep its
        // current visibility.
        if (mode == BrowseSource.GUIDE) {
            header.setVisibility(View.GONE);
        } else if (mode == BrowseSource.ADD_TO_MY_TRIP ||
                mode == BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE) {
            header.setVisibility(View.VISIBLE);
        }
        // Uses the same listener class as the footer with 1 instead of 0 as its second argument.
        header.setOnClickListener(new GuideBrowserClickListener(this, 1));
    }

    @Override
    public final void onAddPoi() {
        GuideHelpers.handleFragmentAction(subjectId, mode, this);
    }

    @Override
    public final void openPoiResults(int resultId, String type, String poiType, int categoryId, int startT, int
            endT, boolean clear) {
        // Forwards the request together with this fragment's sortKey, searchOpen flag, mode and
        // child fragment manager. The 1000 and the TimeRangeCallback argument are passed as given.
        GuideHelpers.showAddItemFlow(1000, resultId, clear, startT, subjectId, poiType,
                type, sortKey, endT, searchOpen, mode, getChildFragmentManager(), getActivity(), new TimeRangeCallback(this, 6));
    }

    @Override
    public final Cursor createCursor() {
        int subject = subjectId;
        SubjectItem2 filterAux = filter;
        // Both flags are false when there is no filter. includeTours needs the filter type "tour",
        // ignoring case.
        boolean includeTours = filterAux != null && "tour"
                .equalsIgnoreCase(filterAux.type);
        SubjectItem2 filterAux2 = filter;
        boolean allowItinerary = filterAux2 != null && filterAux2.hasMultipleTags();
        return e_2.queryPois(subject, includeTours,
                allowItinerary, searchText, startDate, endDate,
                sortKey, false, location,
                TripDatabase.getInstance(getContext()));
    }

    @Override
    public final boolean isReady() {
        // These three steps run on every back press, even when false is returned. State is saved,
        // the stored selection is removed and scroll saving is suppressed.
        saveState(false);
        preferences.remove(getSelectionKey());
        suppressScrollSave = true;
        // Only an open search makes this return true, after resetting it. So the first back closes
        // the search and the next one lets the activity navigate.
        if (searchOpen) {
            resetSearch(true);
            return true;
        }
        return false;
    }

    @Override
    public final String getClassName() {
        return GuideBrowserListActivity.class.getName();
    }

    @Override
    public final String getMessageKey() {
        if (mode == null) {
            return "";
        }
        String modeStr = String.valueOf(mode);
        AppConfig.getInstance(getContext());
        return "mess" + modeStr + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getSelectionKey() {
        // Only -1 counts as missing here, so a subjectId of 0 still yields a key. For example,
        // subject 7 gives "current_selection_" plus the mode, then "_7_" and the suffix.
        if (subjectId != -1 && mode != null) {
            String modeStr = String.valueOf(mode);
            AppConfig.getInstance(getContext());
            return "current_selection_" + modeStr + "_" + subjectId + "_" + AppConfig.keySuffix;
        }
        return "";
    }

    @Override
    public final String getStartDateKey() {
        // The date keys leave out the mode, so every mode shares the stored start and end dates
        // for one subject.
        if (subjectId == -1) {
            return "";
        }
        AppConfig.getInstance(getContext());
        return "optComp_new_j8_startdate_1000_" + subjectId + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getEndDateKey() {
        if (subjectId == -1) {
            return "";
        }
        AppConfig.getInstance(getContext());
        return "optComp_new_j8_enddate_1000_" + subjectId + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getTagKey() {
        // Depends on neither mode nor subject, so one tag value is shared across all of them.
        String className = GuideBrowserListActivity.class.getName();
        AppConfig.getInstance(getContext());
        return "KY_KEY_TAG_" + className + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getSearchOpenKey() {
        if (mode == null) {
            return "";
        }
        // Unlike the other keys, there is no underscore between "is_search_open" and the mode.
        String bs = String.valueOf(mode);
        AppConfig.getInstance(getContext());
        return "is_search_open" + bs + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getDataKey() {
        // Same rule as getSelectionKey: both a subjectId other than -1 and a non-null mode are
        // required, otherwise "".
        if (subjectId != -1 && mode != null) {
            String modeStr = String.valueOf(mode);
            AppConfig.getInstance(getContext());
            return "optComp_new_j8_" + modeStr + "_" + subjectId + "_" + AppConfig.keySuffix;
        }
        return "";
    }
}
