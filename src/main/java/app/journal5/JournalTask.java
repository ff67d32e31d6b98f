/*
 * Background task whose kind picks one of five jobs, each on a differently typed target. Kind 0
 * loads voyage info for a FragmentActivity, and kind 1 decides whether a JournalViewFragment's
 * share button is hidden. Kind 2 deletes a voyage for a DeleteTravelDialog, kind 3 loads data for
 * a PoiFragment, and any other kind fetches and syncs a JournalFragment's journal. prepare puts
 * the target into its loading state and load computes a value. onResult casts that value to the
 * type load returns for the same kind, and it returns early when the target is unavailable.
 */
package app.journal5;

import app.ui.BaseTask;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.globus.cosmos.guides.R;
import com.velbevik.view.journal.JournalViewFragment;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.SyncJournalPictureWorker;
import com.velbevik.workers.app.SyncJournalWorker;

import java.time.Instant;

import app.poi3.AncillaryParser;

import app.guide.deeplink.Cancelable;

import app.guide.utils.GuideUtilsKt;

import poi2.PoiFragment;

import app.guide.store.TripDatabase;

import app.locale.UserPrefs;

import app.events.MessageEvent;
import navigation.Navigator;

import deeplink.MultiCallback;

import app.ui3.ObserverDispatcher;

import app.journal8.JournalFetchResult;
import app.journal8.JournalFragment;

import jalbera.DeleteTravelDialog;

import app.helpers2.TravelUtils;

import network.NetworkUtils;

import utils.TimeUtils;

public final class JournalTask extends BaseTask {
    /**
     * Cast to a different type in each kind, so a target that does not match its kind fails with
     * ClassCastException.
     */
    public final Object target;

    public final int kind;

    /**
     * The effect depends on the kind: it forces the sync (default), makes load report true (1), is
     * passed to deleteVoyage and posts event 827 (2), or is passed to onResultData (3).
     */
    public final boolean refresh;

    /** The target as the delete callback reads it (kind 2: the DeleteTravelDialog). */
    public final Object dialog;

    public JournalTask(int kind, Object target, boolean refresh) {
        this.kind = kind;
        this.target = target;
        this.refresh = refresh;
        this.dialog = target;
    }

    @Override
    public final Object load() {
        Object target = this.target;
        switch (kind) {
            case 3:
                return ((PoiFragment) target).loadPoiData();
            case 2:
                DeleteTravelDialog deleteTravelDialog = (DeleteTravelDialog) target;
                // The voyage id comes from the dialog's "voyage_id" argument.
                int travelId = GuideUtilsKt.getIntArgument(deleteTravelDialog.getArguments(), "voyage_id");
                MultiCallback callback = new MultiCallback(this, 28);
                return TimeUtils.deleteVoyage(travelId, refresh, callback, deleteTravelDialog.getSettings());
            case 1:
                // True when refresh is set or a "shared_journal" entry exists; onResult then hides
                // the share button.
                return refresh || AncillaryParser.findByKey("shared_journal", ((JournalViewFragment) target).getDateHelper()) != null;
            case 0:
                return app.travel.helpers.TripHelpers.queryVoyageInfo(TripDatabase.getInstance(((FragmentActivity) target).getApplicationContext()));
            default:
                // The default kind's load returns a new JournalFetchResult, so onResult takes its
                // non-null path.
                TripDatabase.getInstance(((JournalFragment) target).getContext());
                return new JournalFetchResult();
        }
    }

    @Override
    public final void onResult(Object value) {
        Object target = this.target;
        int kind = this.kind;
        if (kind == 0) {
            Cancelable parseInfo = (Cancelable) value;
            // Nothing is applied once the activity is unavailable.
            if (GuideUtilsKt.isFragmentActivityUnavailable((FragmentActivity) target)) {
                return;
            }

            if (refresh) {
                if (parseInfo != null && parseInfo.groupInfo != null) {
                    app.util2.AppUtils.nonNullOr(((app.poi3.GroupInfo) parseInfo.groupInfo).name, "");
                }
            } else if (parseInfo != null && parseInfo.groupInfo != null) {
                app.util2.AppUtils.nonNullOr(((app.poi3.GroupInfo) parseInfo.groupInfo).name, "");
            }
        } else if (kind == 3) {
            PoiFragment poiFragment = (PoiFragment) target;
            // Results are dropped when the fragment is unavailable or its map view is not set.
            if (GuideUtilsKt.isFragmentUnavailable(poiFragment) || poiFragment.mapView == null) {
                return;
            }
            poiFragment.onResultData(value, refresh);
        } else if (kind < 0 || kind > 3) {
            JournalFetchResult fetchResult = (JournalFetchResult) value;
            JournalFragment journalFragment = (JournalFragment) target;
            int type;
            long timestamp;
            Context context;

            if (GuideUtilsKt.isFragmentUnavailable(journalFragment)) {
                return;
            }

            // A null result only stops the refresh spinner.
            if (fetchResult == null) {
                journalFragment.refreshLayout.setRefreshing(false);
            } else {
                context = journalFragment.getContext();
                // Unless forced, skip the sync when the journal was fetched less than ten minutes ago
                if (!refresh && (timestamp = UserPrefs.getInstance(context).getLong(-1L, "LAST_JOURNAL_FETCH1")) >= 2L
                        && TimeUtils.durationBetween(Instant.ofEpochSecond(timestamp), Instant.now()).toMinutes() < 10L) {
                    type = 0;
                } else {
                    type = 1;
                }
                // The spinner stops here when offline or when skipping the sync; otherwise it
                // stays as prepare set it while the work chain runs.
                if (!NetworkUtils.isInternetAvailable(context) || type == 0) {
                    journalFragment.refreshLayout.setRefreshing(false);
                }

                journalFragment.updateViews(false);
                if (type != 0) {
                    ObserverDispatcher job = new ObserverDispatcher(this, 26);
                    Data.Builder builder = new Data.Builder();
                    builder.putBoolean("au_sync_j", true);
                    builder.putBoolean("pub_j", false);
                    builder.putBoolean("dl_pic", true);

                    // KEEP leaves an unfinished chain under the same unique name in place, so
                    // repeated refreshes do not stack syncs. The chain runs a journal sync, then a
                    // picture sync, then a journal sync again, all with the same input data.
                    WorkContinuation workContinuation = WorkManager.getInstance(context)
                            .beginUniqueWork(BaseWorker.getUniqueWorkName(context, SyncJournalWorker.class, ""), ExistingWorkPolicy.KEEP,
                                    BaseWorker.buildRequest(2016, true, SyncJournalWorker.class, builder))
                            .then(BaseWorker.buildRequest(20167, true, SyncJournalPictureWorker.class, builder))
                            .then(BaseWorker.buildRequest(2016, true, SyncJournalWorker.class, builder));
                    // The work-info observer is bound to the fragment's lifecycle before the chain
                    // is enqueued.
                    workContinuation.getWorkInfosLiveData().observe(journalFragment, job);
                    workContinuation.enqueue();
                }
            }
        } else if (kind == 1) {
            Boolean input = (Boolean) value;
            JournalViewFragment journalViewFragment = (JournalViewFragment) target;
            if (GuideUtilsKt.isFragmentUnavailable(journalViewFragment)) {
                return;
            }

            if (journalViewFragment.shareJournalButton != null) {
                // 8 is View.GONE and 0 is View.VISIBLE, so a true result hides the button and
                // false or null shows it.
                journalViewFragment.shareJournalButton.setVisibility(input != null && input.booleanValue() ? 8 : 0);
            }
        } else if (kind == 2) {
            Boolean remote = (Boolean) value;
            DeleteTravelDialog dialog = (DeleteTravelDialog) target;
            if (GuideUtilsKt.isFragmentUnavailable(dialog)) {
                return;
            }

            if (refresh) {
                // MessageEvent 827 is posted through the activity's Navigator only when refresh is
                // set.
                Navigator nav = (Navigator) GuideUtilsKt.obtainActivityViewModel(Navigator.class, dialog.getActivity());
                nav.post(new MessageEvent(827));
            }
            // Hides the progress bar that prepare showed, then confirms with a toast and closes
            // the dialog.
            dialog.progressBar.setVisibility(8);
            TravelUtils.showToastResource(R.string.Done, dialog.getActivity(), 0);
            dialog.dismiss();
        }
    }

    @Override
    public void prepare() {
        Object target = this.target;
        int kind = this.kind;
        SwipeRefreshLayout layout;
        // Kinds outside 0 to 3 are the JournalFragment job, matching load's default branch.
        if (kind < 0 || kind > 3) {
            JournalFragment journalFragment = (JournalFragment) target;
            if (GuideUtilsKt.isFragmentUnavailable(journalFragment)) {
                return;
            }

            layout = journalFragment.refreshLayout;
            if (layout != null) {
                layout.setRefreshing(true);
            }
        } else if (kind == 3) {
            ((PoiFragment) target).onLoadingStarted();
        } else if (kind == 1) {
            JournalViewFragment dest = (JournalViewFragment) target;
            if (dest.shareJournalButton != null) {
                // The share button stays hidden until onResult decides its visibility.
                dest.shareJournalButton.setVisibility(8);
            }
        } else if (kind == 2) {
            ((DeleteTravelDialog) target).progressBar.setVisibility(0);
        }
    }
}
