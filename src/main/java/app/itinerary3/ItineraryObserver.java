/*
 * A single Observer class that serves five LiveData streams for a BrideNixActivity, picked by the
 * observerType given to the constructor. Type 0 swaps the map fragment, 1 tracks the trip held in
 * mapState, 2 starts an ItineraryJob for a flag's count, and 3 resolves a selected index against
 * the pager's current list. Any other value submits a new page list to the pager adapter. Each
 * branch casts the emitted value to its own type, so each instance must be attached to a stream of
 * that type.
 */
package app.itinerary3;

import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.globus.cosmos.guides.R;
import com.velbevik.view.itinerary.map.BrideNixActivity;

import app.util2.AppUtils;

import app.guide.article.MapDataTask;

import java.util.ArrayList;
import java.util.List;

import app.poi3.Trip;

import app.callback2.SkMapFragmentFactory;

import app.map.offline.BaseMapFragment2;

import app.events.MessageEvent;

import model.TimedFlag;

import app.concurrent.AppExecutors;

import app.itinerary.job.ItineraryJob;

import app.ui.select.IndexSelector;

import app.poi.sync.DispatchRunnable;

import app.events.ActionDispatcher;

import bridenix.BrideNixPagerAdapter;

import app.settings.SettingsState;

public final class ItineraryObserver implements Observer {
    /**
     * Chooses the branch in onChanged; any value other than 0 to 3 falls to the page-list branch.
     */
    public final int observerType;
    public final BrideNixActivity activity;

    public ItineraryObserver(BrideNixActivity brideNixActivity, int i) {
        this.observerType = i;
        this.activity = brideNixActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.observerType) {
            case 0: {
                MessageEvent messageEvent = (MessageEvent) obj;
                BrideNixActivity brideNixActivity = this.activity;
                int mapModeFlag = BrideNixActivity.DEFAULT_VALUE;
                // Returns early when the activity is finishing or when MessageEvent.isWithin
                // rejects the event for the argument 900.
                if (brideNixActivity.isFinishing() || !MessageEvent.isWithin(messageEvent, 900)) {
                    return;
                }
                try {
                    // Only a BaseMapFragment2 is replaced. The new fragment reuses the
                    // "CURRENT_FRAGMENT_MAP" tag so later lookups find it. Exceptions are
                    // swallowed, such as the IllegalStateException that commit throws after the
                    // activity's state is saved.
                    if (brideNixActivity.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP") instanceof BaseMapFragment2) {
                        SkMapFragmentFactory skMapFragmentFactory = new SkMapFragmentFactory();
                        FragmentManager supportFragmentManager = brideNixActivity.getSupportFragmentManager();
                        FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
                        backStackRecord.replace(R.id.map_fragment_container, skMapFragmentFactory, "CURRENT_FRAGMENT_MAP");
                        backStackRecord.commit();
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            case 1: {
                Trip trip = (Trip) obj;
                BrideNixActivity brideNixActivity2 = this.activity;
                // Trips whose template flag differs from the stored mapState are ignored and do
                // not replace it.
                if (brideNixActivity2.isFinishing() || !Trip.haveSameTemplateFlag(brideNixActivity2.mapState, trip)) {
                    return;
                }
                // The change test must run before mapState is overwritten, since it compares the
                // old trip with the new one.
                boolean hasChangedUpdate = Trip.hasChangedUpdate(brideNixActivity2.mapState, trip);
                brideNixActivity2.mapState = trip;
                if (hasChangedUpdate) {
                    // The state that the pager's page list observer (kind 4) watches.
                    SettingsState itineraryViewModel = (SettingsState) brideNixActivity2.settingsViewModel.getRepository(false);
                    AppExecutors.runDual(new MapDataTask(itineraryViewModel, trip, 19));
                    return;
                }
                return;
            }
            case 2: {
                TimedFlag timedFlag = (TimedFlag) obj;
                BrideNixActivity brideNixActivity3 = this.activity;
                // A null flag does nothing. Otherwise a job starts only once mapState is set and
                // the activity is not finishing.
                if (timedFlag != null) {
                    if (brideNixActivity3.mapState == null || brideNixActivity3.isFinishing()) {
                        return;
                    }
                    int count = timedFlag.count;
                    // The previous loadTask is handed to cancelAndRunCache, and its result becomes
                    // the new loadTask for the next call.
                    brideNixActivity3.loadTask = AppExecutors.cancelAndRunCache(new ItineraryJob(count, 6, brideNixActivity3), brideNixActivity3.loadTask);
                    return;
                }
                int mapModeFlag = BrideNixActivity.DEFAULT_VALUE;
                return;
            }
            case 3: {
                Integer num = (Integer) obj;
                BrideNixActivity brideNixActivity4 = this.activity;
                // Before the pager exists, index updates are dropped.
                if (brideNixActivity4.pager != null) {
                    int intValue = num.intValue();
                    List currentList = ((BrideNixPagerAdapter) brideNixActivity4.pager.getAdapter()).differ.getCurrentList();
                    ActionDispatcher actionDispatcher = brideNixActivity4.scrollListener;
                    // A value below 1, or an empty list, clears the selection with -1. For
                    // example, 0 always clears it, while 3 with a non-empty list is searched by
                    // IndexSelector through runBackground.
                    if (intValue < 1 || AppUtils.isEmptyList(currentList)) {
                        actionDispatcher.onSelected(-1);
                        return;
                    } else {
                        AppExecutors.runBackground(new IndexSelector(currentList, intValue, actionDispatcher, 0));
                        return;
                    }
                }
                return;
            }
            default: {
                ArrayList arrayList = (ArrayList) obj;
                BrideNixActivity brideNixActivity5 = this.activity;
                // The page-change callback is unregistered before the new list is submitted, so
                // the swap does not notify it. The DispatchRunnable goes to submitList along with
                // the list.
                brideNixActivity5.pager.unregisterOnPageChangeCallback(brideNixActivity5.pageChangeListener);
                brideNixActivity5.pagerAdapter.submitList(arrayList, new DispatchRunnable(brideNixActivity5, 10));
                return;
            }
        }
    }
}
