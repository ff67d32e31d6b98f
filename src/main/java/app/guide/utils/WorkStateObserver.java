/*
 * Watches WorkInfo updates for the workers that VoyageTask schedules. While the work is enqueued
 * it shows a waiting dialog. On success it dismisses the dialog and queues the voyage download,
 * and on failure or cancellation it only dismisses the dialog.
 */
package app.guide.utils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.velbevik.dao.model.container.travel.TripRole;

import progress.WaitingDialogFragment;
import androidx.work.WorkInfo;

public final class WorkStateObserver implements Observer {

    public final FragmentActivity activity;
    public final int requestId;
    public final TripRole voyage;

    public WorkStateObserver(int requestId, FragmentActivity activity, TripRole voyage) {
        this.activity = activity;
        this.requestId = requestId;
        this.voyage = voyage;
    }

    @Override
    public final void onChanged(Object value) {
        WorkInfo wi = (WorkInfo) value;
        var context = activity;
        // Updates that arrive after the activity is gone, or null ones, are ignored.
        if (GuideUtilsKt.isFragmentActivityUnavailable(context) || wi == null) {
            return;
        }
        WorkInfo.State workerState = wi.getState();
        // Returns early, so the states checked below are not tested for this update.
        if (workerState == WorkInfo.State.ENQUEUED) {
            WaitingDialogFragment.showDefault(context);
            return;
        }
        if (workerState == WorkInfo.State.SUCCEEDED) {
            WaitingDialogFragment.dismissIfShown(context);
            GuideUtilsKt.queueVoyageDownload(requestId, context, voyage);
        } else if (workerState == WorkInfo.State.FAILED || workerState == WorkInfo.State.CANCELLED) {
            WaitingDialogFragment.dismissIfShown(context);
        }
    }

}
