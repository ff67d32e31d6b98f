/*
 * run() writes primaryId and secondaryId as the current day and period of the stored trip, found
 * by itineraryState's primary key and share id. onResult() then opens a PoiDialogFragment in the
 * fragment's child manager. The dialog is built from this task's sessionId, flag, count, label and
 * secondaryId, together with the fragment's pendingCount and template flag.
 */
package itinerary2;

import app.ui.BaseTask;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.poi2.PoiDialogFragment;
import app.poi3.Trip;

import androidx.fragment.app.FragmentManager;

import com.velbevik.view.itinerary.ItineraryFragment;

/**
 * Persists updated current day and period values for the itinerary and then
 * triggers the POI dialog that was requested when the task was started.
 */
public final class ItinerarySyncTask extends BaseTask {

	public final ItineraryFragment fragment;
	public final int primaryId;
	public final int secondaryId;
	public final boolean flag;
	public final int count;
	public final String label;
	public final int sessionId;

	public ItinerarySyncTask(ItineraryFragment fragment, int primaryId, int secondaryId, int sessionId, boolean flag, int count, String label) {
		this.fragment = fragment;
		this.primaryId = primaryId;
		this.secondaryId = secondaryId;
		this.sessionId = sessionId;
		this.flag = flag;
		this.count = count;
		this.label = label;
	}

	@Override
	public Object run() {

		ItineraryFragment fragment = this.fragment;
		// itineraryState must be non-null when run() executes.
		Trip trip = fragment.itineraryState;
		int primaryKey = trip.primaryKey;
		int shareId = trip.shareId;
		TripDatabase database = TripDatabase.getInstance(fragment.getContext());
		Trip.updateCurrentDayAndPeriod(primaryId, secondaryId, primaryKey, shareId, database);

		return null;
	}

	@Override
	public void onResult(Object result) {
		FragmentManager childFragmentManager;

		ItineraryFragment fragment = this.fragment;
		// When the fragment is unavailable, no dialog opens, although run() has already written to
		// the database.
		if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
			return;
		}
		// pendingCount is read when the result arrives, not when the task is built.
		int session = fragment.pendingCount;
		boolean isTemplate = fragment.itineraryState.isTemplate;

		childFragmentManager = fragment.getChildFragmentManager();
		// Arguments are positional: sessionId is second, flag seventh, pendingCount eighth, count
		// eleventh, label twelfth, secondaryId sixteenth and isTemplate last.
		PoiDialogFragment.showDialog(PoiDialogFragment.createArguments(21000, sessionId, -1, -1, -1, -1, flag, session, -500.0d, -500.0d, count, label, null, null, -1, secondaryId, -1, -1, true, false, isTemplate), childFragmentManager);
	}
}
