/*
 * Browses tip entries of the current subject from the trip database, always in GUIDE mode because
 * initMode overrides the mode. It gives the base browser the preference keys for its saved state.
 * Each key ends in the app's keySuffix, and a key is empty when the subject or mode it needs is
 * missing. readArguments records whether a valid location came with the arguments, which decides
 * distance sorting. Each loaded cursor reports its row count to the activity's source view model.
 */
package com.velbevik.view.browse.list.tip;

import app.browser.adapter.GuideBrowserAdapter;

import app.action.TimeRangeCallback;

import android.database.Cursor;
import android.view.View;

import app.guide.GuideController;

import app.util2.AppUtils;

import app.cursor.CursorQuery;

import app.browse.list.BaseBrowserFragment;

import app.guide.store.TripDatabase;

import app.config.defaults.AppConfig;

import app.util.GuideHelpers;

import app.viewmodel.base.SourceViewModel;

import app.task2.ActionClickListener;

import util.counter.Counter;

import browse.BrowseSource;

import app.helpers.AppHelper;

public class GuideBrowserTipListFragment extends BaseBrowserFragment {

	/**
	 * Set in readArguments from the location's validity and read by isSortedByDistance.
	 */
	public boolean selectionMade;

	@Override
	public final String getClassName() {

		return GuideBrowserListTipActivity.class.getName();
	}

	@Override
	public final boolean isGuideMode() {

		return true;
	}

	@Override
	public final void onAddPoi() {
	}

	@Override
	public final int getSubjectType() {

		// With mode forced to GUIDE by initMode, this returns the grid column count, and
		// createAdapter passes that to the adapter as its subject type.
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
	public final String getTagKey() {

		// Unlike the other keys, this one depends on neither mode nor subject, so all subjects
		// share one saved tag.
		return "KY_KEY_TAG_" + GuideBrowserListTipActivity.class.getName() + "_" + AppConfig.getInstance(getContext()).keySuffix;
	}

	@Override
	public final String getSearchOpenKey() {

		if (mode == null) {

			return "";
		}

		return "is_search_open" + mode + "_" + AppConfig.getInstance(getContext()).keySuffix;
	}

	@Override
	public final String getTitleKey() {

		return "KY_CURRENT_SUBJECT_" + mode.toString() + "_" + GuideBrowserListTipActivity.class.getName() + "_" + AppConfig.getInstance(getContext()).keySuffix;
	}

	@Override
	public final void setupHeader(final View header) {

		header.setVisibility(View.VISIBLE);
		header.setOnClickListener(new ActionClickListener(this, 9));
	}

	@Override
	public final void setupFooter(final View footer) {

		footer.setVisibility(View.GONE);
	}

	@Override
	public final String getSubtitle() {

		if (mode == null) {

			return "";
		}

		return "id_poi_key_of_br_" + mode + "_" + GuideBrowserListTipActivity.class.getName() + "_" + AppConfig.getInstance(getContext()).keySuffix;
	}

	@Override
	public final String getSelectionKey() {

		// A subjectId of -1 or a null mode gives an empty key.
		if (subjectId == -1 || mode == null) {

			return "";
		}

		// With mode GUIDE, subject 42 and keySuffix S, the key reads current_selection_GUIDE_42_S,
		// taking GUIDE to print as its name.
		return "current_selection_" + mode + "_" + subjectId + "_" + AppConfig.getInstance(getContext()).keySuffix;
	}

	@Override
	public final Cursor createCursor() {

		return CursorQuery.queryTripman(subjectId, location, sortKey, searchText, TripDatabase.getInstance(getContext()), false);
	}

	@Override
	public final void openPoiResults(final int recordId, final String recordClass, final String itemName, final int categoryType, final int categoryId, final int subjectType, final boolean isTagClick) {

		// Adding the item is handed to GuideHelpers along with the search state and mode. A
		// TimeRangeCallback bound to this fragment with code 4 is passed for the flow to call.
		GuideHelpers.showAddItemFlow(124000, recordId, isTagClick, categoryId, this.subjectId, itemName, recordClass, searchText, subjectType, searchOpen, mode, getChildFragmentManager(), getActivity(), new TimeRangeCallback(this, 4));
	}

	@Override
	public final boolean isReady() {

		// Same as the back handling elsewhere: save, drop the selection, mark for reload, and
		// return true only while the search is open, after resetting it.
		saveState(false);

		// The removed entry is the one under getSelectionKey, which is empty while no subject or
		// mode is set.
		preferences.remove(getSelectionKey());
		suppressScrollSave = true;

		if (searchOpen) {

			resetSearch(true);

			return true;
		}

		return false;
	}

	@Override
	public final String getMessageKey() {

		if (mode == null) {

			return "";
		}

		return "mess" + mode + "_" + AppConfig.getInstance(getContext()).keySuffix;
	}

	@Override
	public final String getStartDateKey() {

		// The date keys need only a subject, so they exist even before a mode is set.
		if (subjectId == -1) {

			return "";
		}

		return "optComp_new_j8_startdate_1000_" + subjectId + "_" + AppConfig.getInstance(getContext()).keySuffix;
	}

	@Override
	public final String getEndDateKey() {

		if (subjectId == -1) {

			return "";
		}

		return "optComp_new_j8_enddate_1000_" + subjectId + "_" + AppConfig.getInstance(getContext()).keySuffix;
	}

	@Override
	public final String getDataKey() {

		if (subjectId == -1 || mode == null) {

			return "";
		}

		return "optComp_new_j8_" + mode + "_" + subjectId + "_" + AppConfig.getInstance(getContext()).keySuffix;
	}

	@Override
	public final String getDefaultSortKey() {

		return "distance";
	}

	@Override
	public final boolean isSortedByDistance() {

		// True when the location read with the arguments is a valid one.
		return selectionMade;
	}

	@Override
	public final void readArguments() {

		super.readArguments();

		selectionMade = app.util2.GeoUtils.isValidLocation(location);
	}

	@Override
	public final GuideBrowserAdapter createAdapter() {

		return new GuideBrowserAdapter(subjectId, filter, location, guideMode, false, guideMode, getSubjectType(), getHelper(), this);
	}

	@Override
	public final void onCursorLoaded(final Cursor cursor) {

		// The base class handles the cursor first; only then is its row count reported.
		super.onCursorLoaded(cursor);

		final SourceViewModel model = GuideController.of(getActivity());
		// A null cursor counts as 0 rows. The count travels in a Counter tagged 4 to the
		// SourceViewModel that GuideController returns for the activity.
		final int count = cursor == null ? 0 : cursor.getCount();
		final Counter counter = new Counter(4);
		counter.value = count;
		model.addSourceItem(counter);
	}

	@Override
	public final void initMode() {

		super.initMode();

		// Set after super.initMode, so GUIDE overrides whatever mode the base class chose.
		mode = BrowseSource.GUIDE;
	}
}
