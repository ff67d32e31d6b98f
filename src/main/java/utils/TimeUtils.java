package utils;

import android.database.Cursor;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import app.guide.store.TripDatabase;

import com.velbevik.view.settings.delete.worker.DeleteGuideDataWorker;
import com.velbevik.workers.BaseWorker;

import java.util.ArrayList;

import deeplink.MultiCallback;

/**
 * The trip's date helpers of {@link time.TimeUtils}, under the name these callers use.
 */
public class TimeUtils extends time.TimeUtils {

    /**
     * Deletes the offline data of a voyage: each guide of its destinations is removed by
     * DeleteGuideDataWorker (one unique work per SKU). With removeVoyage, after the server has
     * deleted the trip, the voyage's own rows go too. Answers true once the work is queued.
     */
    public static Boolean deleteVoyage(int voyageId, boolean removeVoyage, MultiCallback callback, TripDatabase db) {
        ArrayList<String> skus = new ArrayList<>();
        // Read before the voyage's rows are deleted, since the destinations name the guides.
        try (Cursor cursor = db.rawQuery(" SELECT DISTINCT ZTI_DESTINATION.ZGUIDESKU FROM ZTI_DESTINATION WHERE ZTI_DESTINATION.ZVOYAGEID = ? ",
                new String[]{String.valueOf(voyageId)})) {
            while (cursor != null && cursor.moveToNext()) {
                String sku = cursor.getString(0);
                if (!AppUtils.isBlank(sku) && !"-1".equals(sku)) {
                    skus.add(sku);
                }
            }
        }
        if (removeVoyage) {
            TripDatabase.deleteVoyage(voyageId, db);
        }
        for (String sku : skus) {
            BaseWorker.enqueueWork(2025, false, sku, DeleteGuideDataWorker.class,
                    new Data.Builder().putString("KITNEWSK2", sku), ExistingWorkPolicy.KEEP, db.appContext);
        }
        return Boolean.TRUE;
    }
}
