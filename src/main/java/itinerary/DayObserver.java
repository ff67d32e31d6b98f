/*
 * Handles three live-data streams for one ItineraryDayFragment, and kind picks the stream: 0
 * receives a Boolean loading flag, 1 a ListState of rows and 2 the Trip for the day. Every branch
 * returns without touching the fragment when GuideUtilsKt reports it unavailable. Branches 0 and 2
 * can queue a GuideBackgroundTask that reloads the day through the fragment's view model. Branch 1
 * hands rows to the adapter and records the list position that branch 2 may report again.
 */
package itinerary;

import androidx.lifecycle.Observer;

import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.guide3.GuideBackgroundTask;
import app.loader.ActiveObserver;
import app.poi3.Trip;

import viewmodel3.AppContextViewModel;
import viewmodel3.ItineraryViewModelFactory;
import viewmodel3.ListState;

public final class DayObserver implements Observer {

    public final int kind;
    public final ItineraryDayFragment fragment;

    public DayObserver(ItineraryDayFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        switch (this.kind) {
            case 0:
                Boolean loading = (Boolean) data;
                ItineraryDayFragment ItineraryDayFragment = this.fragment;
                if (!GuideUtilsKt.isFragmentUnavailable(ItineraryDayFragment)) {
                    boolean loadingState = loading;
                    // Stored before the reload so that updateVisit, which ignores moves while
                    // loading, sees the new flag.
                    ItineraryDayFragment.loading = loadingState;
                    if (ItineraryDayFragment.viewModel != null) {
                        AppExecutors.runDual(new GuideBackgroundTask((AppContextViewModel) ItineraryDayFragment.viewModel.getRepository(false), ItineraryDayFragment.dayNumber, ItineraryDayFragment.dayData, loadingState, 2));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ListState items = (ListState) data;
                ItineraryDayFragment ItineraryDayFragment2 = this.fragment;
                // The recycler view check stops rows from being submitted after onDestroy has
                // cleared the view fields.
                if (!GuideUtilsKt.isFragmentUnavailable(ItineraryDayFragment2) && ItineraryDayFragment2.recyclerView != null) {
                    int listPosition = items.position;
                    ItineraryDayFragment2.position = listPosition;
                    // Only the fragment showing the trip's current day passes its list position to
                    // the session store.
                    if (ItineraryDayFragment2.dayData.currentDayNumber == ItineraryDayFragment2.dayNumber) {
                        ((ActiveObserver) ItineraryDayFragment2.sessionStore.getRepository(false)).l(listPosition);
                    }
                    ItineraryDayFragment2.adapter.submitList(items.items, null);
                    return;
                }
                return;
            default:
                Trip dayData = (Trip) data;
                ItineraryDayFragment fragment3 = this.fragment;
                // A trip whose template flag differs is ignored and does not replace dayData.
                if (!GuideUtilsKt.isFragmentUnavailable(fragment3) && Trip.haveSameTemplateFlag(fragment3.dayData, dayData)) {
                    boolean shouldRefresh = Trip.hasChangedUpdate(fragment3.dayData, dayData);
                    Trip currentData = fragment3.dayData;
                    // True only when both trips exist, share the template flag and differ in both
                    // updatedAt and currentDayNumber. For example, updatedAt 5 on day 2 followed
                    // by updatedAt 6 on day 3 gives true.
                    boolean dayChanged = currentData != null && dayData != null && currentData.updatedAt != dayData.updatedAt && currentData.isTemplate == dayData.isTemplate && currentData.currentDayNumber != dayData.currentDayNumber;
                    // Replaced before any reload so that later comparisons and tasks read the
                    // newest trip.
                    fragment3.dayData = dayData;
                    if (shouldRefresh || dayChanged) {
                        ItineraryViewModelFactory itineraryViewModelFactory = fragment3.viewModel;
                        AppExecutors.runDual(new GuideBackgroundTask((AppContextViewModel) itineraryViewModelFactory.getRepository(false), fragment3.dayNumber, dayData, fragment3.loading, 2));
                        return;
                    } else if (dayData.currentDayNumber == fragment3.dayNumber) {
                        ((ActiveObserver) fragment3.sessionStore.getRepository(false)).l(fragment3.position);
                        return;
                    } else {
                        return;
                    }
                }
                return;
        }
    }
}
