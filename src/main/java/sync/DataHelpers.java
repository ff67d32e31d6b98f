package sync;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.travel.TravelWorker;

/** Starts the travel sync. */
public class DataHelpers {

    /**
     * Queues the travel sync (TravelWorker, tag 2009) in place of one already queued and gives its
     * WorkInfo. The flags travel as the worker's "FORCE_DL", "ON_ADD_ITEM", "download_trip_list",
     * "syncDocument" and "syncExpense" (the whole sync set: journal, documents, reviews and expenses);
     * a3 and a5 are not used here.
     */
    public static LiveData<WorkInfo> startSync(boolean forceDownload, boolean onAddItem, boolean downloadTripList, boolean a3, boolean syncDocument,
                                               boolean a5, boolean syncExpense, Context context) {
        Context appContext = context.getApplicationContext();
        Data.Builder data = new Data.Builder().putBoolean("FORCE_DL", forceDownload)
                .putBoolean("ON_ADD_ITEM", onAddItem).putBoolean("download_trip_list", downloadTripList)
                .putBoolean("syncDocument", syncDocument).putBoolean("syncExpense", syncExpense);
        OneTimeWorkRequest request = BaseWorker.enqueueWork(2009, true, null, TravelWorker.class, data,
                ExistingWorkPolicy.REPLACE, appContext);
        return WorkManager.getInstance(appContext).getWorkInfoByIdLiveData(request.getId());
    }
}
