/*
 * Runs one of four trip and visit database operations in run() according to kind, then a matching
 * UI step in onResult(), and run() returns null on every path. Kind 0 stores actionId as the
 * trip's current day. Kind 1 stores it as the current period, writing by primary key, else by
 * share id, else a new row, and copies it into Trip.cachedMain. Kind 2 selects the first
 * deep-linked guide and reloads settings. Any other kind inserts the nearest visit for the trip's
 * current day and period. onResult() refreshes the presenter, opens a city area dialog, or sends a
 * tapped view id to a guide dialog, a selection dialog or the genius screen.
 */
package itinerary2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.tasks.SqlBuilder;
import app.ui.BaseTask;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.config.defaults.AppConfig;
import app.dialogs3.ActionDialogFragment;
import app.guide.deeplink.DeeplinkState;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.pending.ActivityResultLauncher;
import app.poi3.GuideQueries;
import app.poi3.Trip;
import app.poi3.VisitDao;
import app.viewmodel.base.RefreshingViewModel;
import guide2.GuideItem;
import guide2.GuideDialog;
import selection.SelectionDialog;

import com.globus.cosmos.guides.R;
import com.velbevik.view.itinerary.ItineraryFragment;
import com.velbevik.view.itinerary.genius.ItineraryGeniusActivity;

import itinerary.dialogs.CityAreaDialog;

import java.util.List;

/**
 * Runs various database mutations against the trip and its visits depending
 * on the {@code kind} of action requested. The kind selects the operation in
 * {@link #run()} and the corresponding UI refresh in {@link #onResult(Object)}.
 */
public final class ItineraryActionTask extends BaseTask {

	/**
	 * Selects the branch in both run() and onResult(); only 0, 1 and 2 have their own cases, and
	 * every other value takes the default branches.
	 */
	public final int kind;
	public final ItineraryFragment fragment;
	/**
	 * Meaning depends on kind: a day for 0, a period for 1, a tapped view id checked in onResult()
	 * for 2, and the first argument to insertNearestVisit otherwise.
	 */
	public final int actionId;

	public ItineraryActionTask(ItineraryFragment fragment, int actionId, int kind) {
		this.kind = kind;
		this.fragment = fragment;
		this.actionId = actionId;
	}

	@Override
	public Object run() {
		ItineraryFragment fragment = this.fragment;
		Trip trip;
		BaseDao dao;
		ContentValues values;

		switch (kind) {
			case 0:

				// Kind 0 requires itineraryState to be non-null when run() executes.
				trip = fragment.itineraryState;
				int primaryKey = trip.primaryKey;
				int shareId = trip.shareId;
				boolean isTemplate = trip.isTemplate;
				TripDatabase tripDatabase = TripDatabase.getInstance(fragment.getContext());
				Trip.updateCurrentDay(actionId, primaryKey, shareId, isTemplate, tripDatabase);
				break;
			case 1:

				trip = fragment.itineraryState;
				if (trip != null) {
					primaryKey = trip.primaryKey;
					shareId = trip.shareId;
					dao = TripDatabase.getInstance(fragment.getContext());
					int currentPeriod = actionId;
					// Periods below 1 are ignored, so an actionId of 0 writes nothing and leaves
					// the cached trip untouched.
					if (currentPeriod >= 1) {
						values = new ContentValues();
						values.put("ZCURRENTPERIOD", currentPeriod);
						// The primary key is tried before the share id; when neither matches a
						// row, the inserted ZTRIP row carries only ZCURRENTPERIOD.
						if (Trip.existsByPrimaryKey(primaryKey, dao)) {
							dao.update2("ZTRIP", SqlBuilder.whereEquals(primaryKey, "Z_PK="), values, null);
						} else if (Trip.existsByShareId(shareId, dao)) {
							dao.update2("ZTRIP", SqlBuilder.whereEquals(shareId, "ZIDSHARE="), values, null);
						} else {
							dao.insert2("ZTRIP", values);
						}
						// Mirrors the stored period into the in-memory main trip so readers of
						// cachedMain see it without reloading.
						Trip cached = Trip.cachedMain;
						if (cached != null) {
							cached.currentPeriod = currentPeriod;
						}
					}
				}

				return null;
			case 2:

				DeeplinkState deeplinkState = fragment.deeplinkState;
				// Only the first guide of the deep link is used; a null state or an empty guide
				// list skips this branch.
				if (deeplinkState != null && !AppUtils.isEmptyList(deeplinkState.guides)) {
					String sku = ((GuideItem) fragment.deeplinkState.guides.get(0)).sku;
					Context context = fragment.getContext();
					AppConfig.verifySku(context, sku);
					GuideQueries.selectGuide(sku, TripDatabase.getInstance(fragment.getContext()));
					AppSettings appSettings = AppSettings.getInstance(context);
					// Settings are reloaded after the guide has been selected in the database.
					appSettings.reload(context);
				}

				return null;
			default:

				// Like kind 0, this path requires a non-null itineraryState and passes its current
				// day, period and primary key alongside actionId.
				trip = fragment.itineraryState;
				int currentDayNumber = trip.currentDayNumber;
				int currentPeriod = trip.currentPeriod;
				int visitId = trip.primaryKey;
				TripDatabase database = TripDatabase.getInstance(fragment.getContext());
				VisitDao.insertNearestVisit(actionId, currentDayNumber, currentPeriod, visitId, database);
				break;
		}
		return null;
	}

	@Override
	public void onResult(Object result) {
		int actionId;

		int action = kind;
		ItineraryFragment fragment = this.fragment;
		DeeplinkState deeplinkGuide;
		RefreshingViewModel viewModel;
		switch (action) {
			case 0:
				// Every branch except the default first checks isFragmentUnavailable and does
				// nothing when it reports true.
				if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
					viewModel = fragment.tripPresenter;
					if (viewModel != null) {
						viewModel.refreshRepository();
					}
				}
				break;
			case 1:
				if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
					break;
				}
				FragmentManager fragmentManager = fragment.getChildFragmentManager();
				String tag = CityAreaDialog.class.toString();
				// The old dialog is removed under the same class-name tag that the new one is
				// shown with.
				ActionDialogFragment.removeFragmentByTag(fragmentManager, tag);

				CityAreaDialog dialog = new CityAreaDialog();
				int themeStyle = R.style.MtripAlertDialogStyle_translucent;
				dialog.setStyle(0, themeStyle);
				Bundle bundle = new Bundle();
				int tripId = 55400;
				bundle.putInt("facebook-session", tripId);
				dialog.setArguments(bundle);

				tag = CityAreaDialog.class.toString();
				dialog.show(fragmentManager, tag);

				break;
			case 2:
				if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {

					actionId = this.actionId;
					// setPeriodITV, fabAddTitleTV and fabAddLL go to the else branch, the three
					// genius ids go to the genius path, and any other id does nothing.
					if (actionId != R.id.setPeriodITV && actionId != R.id.fabAddTitleTV && actionId != R.id.fabAddLL) {
						if (actionId == R.id.genius || actionId == R.id.fabGeniusTitleTV || actionId == R.id.fabGeniusLL) {
							deeplinkGuide = fragment.deeplinkState;
							// With an active deep link, a GuideDialog is shown for its guides and
							// day, with the genius id as the dialog id and -1 for the other two
							// values.
							if (deeplinkGuide != null && deeplinkGuide.active) {
								int dayId = R.id.genius;
								List guides = deeplinkGuide.guides;
								int som = -1;
								int currentDayNumber = deeplinkGuide.dayNumber;
								int currentPeriod = -1;

								FragmentManager notActiveFragmentManager = fragment.getChildFragmentManager();
								FragmentManager childFragmentManager = notActiveFragmentManager;

								// The cast needs deeplinkGuide.guides to be an ArrayList at
								// runtime, or it throws ClassCastException.
								GuideDialog.show19(dayId, (java.util.ArrayList) guides, som, currentDayNumber, currentPeriod, childFragmentManager);
							} else {
								// Without an active deep link, the genius activity is launched
								// through the fragment's subscription object.
								Object subscription = fragment.subscription;
								FragmentActivity activity = fragment.getActivity();
								Intent intent = new Intent(activity, ItineraryGeniusActivity.class);
								int defaultFlag = ItineraryGeniusActivity.REQUEST_CODE;
								GuideUtilsKt.launchActivityResult(intent, subscription);
							}
						}
					} else {
						deeplinkGuide = fragment.deeplinkState;
						if (deeplinkGuide != null && deeplinkGuide.active) {
							int dayId = R.id.setPeriodITV;
							List guides = deeplinkGuide.guides;
							int som = -1;
							int currentDayNumber = deeplinkGuide.dayNumber;
							int currentPeriod = -1;

							FragmentManager notActiveFragmentManager = fragment.getChildFragmentManager();
							FragmentManager childFragmentManager = notActiveFragmentManager;

							GuideDialog.show19(dayId, (java.util.ArrayList) guides, som, currentDayNumber, currentPeriod, childFragmentManager);
						} else {
							// Without an active deep link, these ids open the selection dialog
							// instead.
							SelectionDialog.showSelectionDialog(fragment.getChildFragmentManager());
						}
					}
				}
				break;
			default:
				// This branch has no availability check, so tripPresenter must be non-null here.
				viewModel = fragment.tripPresenter;
				viewModel.refreshRepository();
				break;
		}
	}
}
