package app.task;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.location.ScheduleGeofenceLocationWorker;

import app.document.DocumentListFragment;
import app.guide.utils.GuideUtilsKt;
import app.ui.BaseTask;

/**
 * Two jobs of a trip, told apart by the caller's type:
 * <ul>
 * <li>(voyage id, context, force), TravelUtils.maybeRefresh: the trip's geofences are scheduled
 * again by the geofence location worker, as the scheduling broadcast does; force replaces a
 * queued run.</li>
 * <li>(entry id, trip screen, locked), an activity row's document icon: the entry's document list
 * opens, read-only for a locked trip.</li>
 * </ul>
 */
public class VoyageTask extends BaseTask {
    public final int id;
    public final Context context;
    public final boolean flag;
    public final TripEntryActivity activity;

    public VoyageTask(int voyageId, Context context, boolean forceRefresh) {
        this.id = voyageId;
        this.context = context;
        this.flag = forceRefresh;
        this.activity = null;
    }

    public VoyageTask(int entryId, TripEntryActivity activity, boolean locked) {
        this.id = entryId;
        this.context = activity;
        this.flag = locked;
        this.activity = activity;
    }

    @Override
    public Object doInBackground() {
        if (activity == null) {
            WorkManager.getInstance(context).enqueueUniqueWork(
                    BaseWorker.buildUniqueName(context, ScheduleGeofenceLocationWorker.class, " "),
                    flag ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.KEEP,
                    BaseWorker.buildWorkRequest(1268942, false, ScheduleGeofenceLocationWorker.class, null));
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        if (activity != null && !GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
            DocumentListFragment.showDocumentList(id, flag, false, null, null, activity.getSupportFragmentManager());
        }
    }
}
