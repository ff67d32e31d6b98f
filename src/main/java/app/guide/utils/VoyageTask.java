/*
 * Opens a voyage in one of two ways, chosen by mode. Mode 0 checks in the background whether the
 * item is already the selected tag POI and the voyage is the current one. If both hold it queues
 * the voyage download; otherwise it schedules all workers and lets WorkStateObserver queue the
 * download once they succeed. Any other mode makes the voyage current and reads its latest update
 * time and name into a VoyageSummary. It then syncs or opens the trip entry screen and logs a
 * view-item analytics event.
 */
package app.guide.utils;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.d_2;
import com.velbevik.dao.model.container.travel.TripRole;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.util.GuideHelpers;
import app.guide.store.TripDatabase;
import sync.SyncWorkers;
import app.helpers2.TravelUtils;
import trips.TimeUtils;
import app.ui.BaseTask;
import app.util2.Analytics;
import util.AppUtils;
import util.BundleBuilder;

public final class VoyageTask extends BaseTask {

    public final int mode;
    public final FragmentActivity activity;
    public final int itemId;
    public final TripRole voyage;

    public VoyageTask(FragmentActivity activity, int itemId, TripRole voyage, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.itemId = itemId;
        this.voyage = voyage;
    }

    @Override
    public final Object doInBackground() {

        switch (mode) {
            case 0: {
                var context = activity.getApplicationContext();
                var db = TripDatabase.getInstance(context);
                var selectedPoiId = TimeUtils.getSelectedTagPoiId(db);
                var flag1 = itemId == selectedPoiId;
                // == compares identity, so this is true only when loadCurrentVoyage returns this
                // same object.
                var flag2 = voyage == TimeUtils.loadCurrentVoyage(db);
                return flag1 && flag2;
            }
            default: {

                var context = activity.getApplicationContext();
                // The scroll state is reset before the current voyage changes.
                GuideHelpers.resetScrollState(context);
                var db = TripDatabase.getInstance(context);
                TimeUtils.setCurrentVoyage(itemId, voyage, db);
                var voyageUpdTime = -1L;
                // With two arguments, SQLite's max is a per-row scalar, not an aggregate, so it
                // picks the larger of ZTIMESTAMP and ZUSERUPDATE in each zismain=1 row, and only
                // the first row is read; a NULL in either column makes that value NULL.
                var query = " SELECT  max( ZTI_TRIPROLE_RELATION.ZTIMESTAMP , ZTI_TRIPROLE_RELATION.ZUSERUPDATE ) as ZVOYAGE_LASTEST_UPDATE  FROM  ZTI_TRIPROLE_RELATION  WHERE   ZTI_TRIPROLE_RELATION.zismain=1 ";

                // Any failure is swallowed and leaves -1, which reads as no updates.
                try (var cursor = db.rawQuery(query, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        voyageUpdTime = d_2.getLong("ZVOYAGE_LASTEST_UPDATE", cursor);
                    }
                } catch (Throwable ignored) {
                    // Database error
                }

                // A missing trip name falls back to no_name_ plus the id; for example, itemId 42
                // gives no_name_42.
                var voyageName = AppUtils.nonNullOr(util.TimeUtils.getTripName(db), "no_name_" + itemId);
                // Only a positive timestamp counts as an update, so 0, -1 or a failed read give
                // false.
                var hasUpdates = voyageUpdTime > 0;
                return new VoyageSummary(hasUpdates, voyageName);
            }
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        switch (mode) {
            case 0:
                var alreadySelected = (Boolean) o;
                var context = activity;
                if (GuideUtilsKt.isFragmentActivityUnavailable(context)) {
                    return; // There is no more activity :(
                }
                if (AppUtils.parseBooleanSafe(alreadySelected)) {
                    GuideUtilsKt.queueVoyageDownload(itemId, context, voyage);
                } else {
                    // The observer queues the same download once the workers report success, so
                    // both branches end in queueVoyageDownload.
                    TravelUtils.scheduleAllWorkers(
                            false,
                            context,
                            new WorkStateObserver(itemId, context, voyage),
                            context.getApplicationContext()
                    );
                }
                return;
            default:
                var summary = (VoyageSummary) o;
                var context2 = activity;
                // A null summary means the background step produced nothing usable, so no screen
                // is opened and nothing is logged.
                if (GuideUtilsKt.isFragmentActivityUnavailable(context2) || summary == null) {
                    return; // There is no more activity :(
                }
                // Inside TripEntryActivity the task syncs in place rather than launching another
                // copy of that screen.
                if (context2 instanceof TripEntryActivity) {
                    sync.DataHelpers.startSync(
                            false, false, false, false,
                            false, false, false, context2);
                } else {
                    // The two launch flags are always opposite: hasUpdates, then its negation.
                    TripEntryActivity.launch(context2, summary.hasUpdates, !summary.hasUpdates);
                }
                // The analytics event carries the id, the fixed category "voyage" and the
                // summary's name, falling back to no_name_<id>.
                var builder = new BundleBuilder(0);
                builder.putInt(itemId, "item_id");
                builder.putString("item_category", "voyage");
                builder.putString("item_name", summary.voyageName);
                Bundle trackingEventBundle = builder.bundle;
                Analytics.logViewItemBundle(context2.getApplicationContext(), trackingEventBundle);
                break;
        }
    }
}
