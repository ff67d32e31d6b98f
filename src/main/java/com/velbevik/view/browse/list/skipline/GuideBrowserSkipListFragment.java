/*
 * Lists points of interest for the tag held in poiKeyId, queried through PoiQueries with the
 * current sort key, search text and location, and shown through a TourItemAdapter. The header and
 * footer are hidden. The display and sort buttons open tag and sort dialogs, and tapping a result
 * opens a PoiDialogFragment. Back handling runs through isReady, which resets an open search
 * before letting the activity navigate.
 */
package com.velbevik.view.browse.list.skipline;

import app.browser.adapter.GuideBrowserAdapter;

import android.database.Cursor;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.camera.factory.KeyboardUtils;

import app.dialog.ClickActionHandler;

import app.guide.store.PoiQueries;

import app.poi2.PoiDialogFragment;

import app.browse.list.BaseBrowserFragment;

import app.sort.TourSortDialog;

import app.tags.TagListDialog;

import app.tour2.TourItemAdapter;

import com.globus.cosmos.guides.R;

public class GuideBrowserSkipListFragment extends BaseBrowserFragment {

	@Override
	public final String getClassName() {

		return GuideBrowserSkipListFragment.class.getName();
	}

	@Override
	public final GuideBrowserAdapter createAdapter() {

		// The adapter is built from the fragment's current subject, filter, location and guide
		// mode; the remaining arguments are constants.
		return new TourItemAdapter(subjectId, filter, location, guideMode, false, guideMode, 1, getHelper(), this, 1);
	}

	@Override
	public final void onClick(final View v) {

		if (v == null) {

			return;
		}

		if (v.getId() == R.id.displayBtnLL) {

			TagListDialog.show7(subjectId, true, poiKeyId, getChildFragmentManager());

		} else if (v.getId() == R.id.sortBtn) {

			TourSortDialog.showTourDialog(getChildFragmentManager());

		} else {

			// Any other view goes to the base class handler.
			super.onClick(v);
		}
	}

	@Override
	public final void onAddPoi() {
	}

	@Override
	public final void setupBackButton() {

		final View v = getView();

		// getView is null before the view is created or after it is destroyed, so the back
		// listener is only attached once a view exists.
		if (v == null) {

			return;
		}

		final View backBtn = v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new ClickActionHandler(this, 24));
	}

	@Override
	public final void setupHeader(final View header) {

		// GONE removes the header from the layout entirely.
		header.setVisibility(View.GONE);
	}

	@Override
	public final void setupFooter(final View footer) {

		// INVISIBLE hides the footer but keeps its space in the layout, unlike the header.
		footer.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void openPoiResults(final int recordId, final String recordClass, final String itemName, final int lat, final int lon, final int categoryId, final boolean isTagClick) {

		// Apart from recordId, isTagClick, lon, poiKeyId and the search text, every value handed
		// to the dialog is a constant.
		final int mapRecordId = 161001;

		final int mapRecordClass = poiKeyId;
		final int btnType = -1;
		final int listAction = -1;
		final int sectorId = -1;
		final double plLat = -500;
		final double plLon = -500;
		final String body = null;
		final String title = null;
		final String noResults = searchText;
		final int localId = -1;
		final int creatorId = -1;
		final int pasType= -1;
		final int pasigId= -1;
		final boolean popAlreadyDisplayed = true;
		final boolean hidePoiInfo = false;
		final boolean setStart = false;

		final FragmentManager fragmentManager = getChildFragmentManager();

		PoiDialogFragment.showDialog(PoiDialogFragment.createArguments(mapRecordId, recordId, mapRecordClass, btnType, listAction, sectorId, isTagClick, lon, plLat, plLon, -1, body, title, noResults,
				localId, creatorId, pasType, pasigId,
				popAlreadyDisplayed,
				hidePoiInfo,
				setStart), fragmentManager);

		// The keyboard is dismissed after opening the dialog only while the search is open.
		if (searchOpen) {

			KeyboardUtils.hideKeyboard(getActivity());
		}
	}

	@Override
	public final boolean isReady() {

		// The activities' back handling calls this. It saves state, drops the stored selection and
		// flags a reload for the next display. Only while the search is open does it also reset
		// the search and return true, so the activity stays put.
		saveState(false);

		// Dropping the stored selection means the next display starts without a saved selection.
		preferences.remove(getSelectionKey());
		suppressScrollSave = true;

		if (searchOpen) {

			resetSearch(true);

			return true;
		}

		return false;
	}

	@Override
	public final Cursor createCursor() {

		return PoiQueries.queryPoisByTag(poiKeyId, sortKey, searchText, false, location, getDateHelper());
	}
}
