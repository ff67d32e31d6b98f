/*
 * Background task whose behavior is fixed by mode. Mode 0 builds a PoiInfo from POI details and a
 * title query; afterwards it starts a share-or-upload task when online and logs a share when
 * source is positive. Mode 1, set by the three-argument constructor, fetches voyage JSON and shows
 * a transport dialog. Any other mode looks up an accommodation row, stores its guide sku and main
 * trip in the background, then opens the POI dialog in mode 31000. It also starts a trip-data task
 * unless worker jobs are pending. Every result step first checks that the activity is still
 * available.
 */
package app.poi2;


import app.guide.utils.GuideUtilsKt;
import android.content.Context;
import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import app.concurrent.AppExecutors;
import app.config.defaults.AppConfig;
import app.delegate.PoiHelper;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.network.NetworkUtils;
import app.playback.metrics.ShareOrUploadTask;
import app.poi3.GuideQueries;
import app.poi3.Poi;
import progress.WaitingDialogFragment;
import app.guide.store.PoiQueries;
import app.trip.data.TripVisit;
import app.trip4.TripDataTask;
import app.ui.BaseTask;
import app.util.GuideHelpers;
import app.util2.Analytics;
import app.util2.AppSettings;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.workers.BaseWorker;

import org.json.JSONObject;

public final class PoiLoadTask extends BaseTask {

    public final FragmentActivity activity;
    public final int id;
    public final int source;
    public final int mode;

    /**
     * Takes any mode; 0 shares a POI, 1 fetches voyage JSON, and any other value handles an
     * accommodation.
     */
    public PoiLoadTask(FragmentActivity activity, int id, int source, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.id = id;
        this.source = source;
    }

	/**
	 * Always uses mode 1, the voyage/transport path.
	 */
	public PoiLoadTask(int id, FragmentActivity activity, int source) {
		this.mode = 1;
		this.id = id;
		this.source = source;
		this.activity = activity;
	}

    @Override
    public final Object doInBackground() {
        final FragmentActivity a;
        final int i;
        switch (mode) {
            case 0: {
                a = this.activity;
                final TripDatabase db = TripDatabase.getInstance(a.getApplicationContext());
                final Poi d = Poi.findDetails(this.id, db);
                // No POI gives a null result, and onPostExecute then returns without sharing or
                // logging.
                if (d == null) {
                    return null;
                }
                StringBuilder title =  new StringBuilder();
                // First column of the first row, or empty when there is none or the query fails.
                String firstColumn;
                // The cursor is closed by try-with-resources, and any Throwable while querying
                // leaves the title prefix empty.
                try (Cursor cursor = PoiQueries.queryPoiTitle(this.id, db)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        firstColumn = cursor.getString(0);
                    } else {
                        firstColumn = "";
                    }
                } catch (Throwable ignored) {
                    firstColumn = "";
                }
                // For example, a first column of "Museum" with category "Art" gives "Museum |
                // Art"; with a blank category it stays "Museum".
                title.append(firstColumn).append(AppUtils.isBlank(d.categoryName) ? "" : " | " + d.categoryName);
                // The address lines are joined with "<br>", the POI name becomes the subtitle, and
                // source passes through unchanged.
                return new PoiInfo(
                        title.toString(),
                        PoiHelper.buildAddressFor(d, "<br>", a),
                        d.name,
                        this.source, d.translatedName);
            }
            case 1: {
                i = this.source;
                a = this.activity;
                // Returns the fetched JSON object, which onPostExecute casts back to JSONObject.
                return GuideHelpers.fetchVoyageJson(this.id, a, i);
            }
            default: {
                final Context applicationContext = this.activity.getApplicationContext();
                final BaseDao db = TripDatabase.getInstance(applicationContext);
                final int id = this.id;
                TripVisit result = null;
                TripVisit visit;
                // Joins the accommodation with id in ZIDMTRIP to its POI by share id, mtrip id and
                // local id, and adds subject type, picture and the sku of the city's guide. LIMIT
                // 1 keeps only the first match.
                try (Cursor cursor = db.rawQuery(" SELECT  ZPOI.Z_PK as _id , zpoi.zsubject as ZA_ZSUBJECT , zpoi.ZIDMTRIP as ZA_ZIDMTRIP , ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE , "
                        + BaseDao.pictureImageSubquery()
                        + " AS ZA_ZPICTURE , zguide.zsku as ZGUIDE_zsku FROM ZACCOMMODATION  left join zpoi ON zpoi.zidshare=ZACCOMMODATION.zpoiidshare AND zpoi.zidmtrip=ZACCOMMODATION.zpoi AND zpoi.zidlocal=ZACCOMMODATION.zpoiidlocal  left join zsubject on zsubject.zidmtrip=zpoi.zsubject left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip  left join zregiontype on zregiontype.zsku='city'  left join zcity on zpoi.zcity=zcity.zidmtrip and zregiontype.zidmtrip=zcity.zregiontype  left join zguide on zguide.zidmtrip=zcity.zguide  WHERE  ZACCOMMODATION.zidmtrip= "
                        + id + " LIMIT 1", null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        // Passes -1 for both leading arguments and then overwrites label with the
                        // guide sku column.
                        visit = Poi.createSummary(-1, -1, cursor);
                        visit.label = com.bumptech.glide.d_2.getString("ZGUIDE_zsku", cursor);
                    } else {
                        visit = null;
                    }
                } catch (Throwable ignored) {
                    visit = null;
                }
                // Runs in the background: saves the guide sku, sets the main trip for source and
                // refreshes settings before the result reaches onPostExecute.
                if (visit != null) {
                    AppConfig.saveGuideSku(applicationContext, visit.label);
                    GuideQueries.setMainTrip(visit.label, this.source, -1, -1, false, db);
                    AppSettings.getInstance(applicationContext).refresh(applicationContext);
                    result = visit;
                }
                return result;
            }
        }
    }

    @Override
    public final void onPostExecute(final Object obj) {
        switch (this.mode) {
            case 0: {
                final FragmentActivity a = this.activity;
                if (!GuideUtilsKt.isFragmentActivityUnavailable(a)) {
                    PoiInfo p = (PoiInfo) obj;
                    if (p == null) {
                        return;
                    }
                    // The PoiInfo's source is used as the id for the share-or-upload task.
                    int id = p.source;
                    String title = p.title;
                    String address = p.address;
                    String subtitle = p.subtitle;
                    String translatedName = p.translatedName;

                    if (GuideUtilsKt.isFragmentActivityUnavailable(a)) {
                        return;
                    }

                    // The upload starts only when connected. The share is still logged whenever
                    // source is above 0, even when offline.
                    if (NetworkUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, a)) {
                        final ShareOrUploadTask l = new ShareOrUploadTask(a, id, title, address, subtitle, translatedName);
                        AppExecutors.runDisk(l);
                    }
                    final int i = this.source;
                    if (i > 0) {
                        Analytics.logShare(a, i, "poi");
                    }
                    return;
                }
                return;
            }
            case 1: {
                final FragmentActivity a2 = this.activity;
                if (!GuideUtilsKt.isFragmentActivityUnavailable(a2)) {
                    final JSONObject jSONObject = (JSONObject) obj;
                    if (jSONObject == null) {
                        return;
                    }

                    // The waiting dialog is dismissed before the transport dialog opens.
                    WaitingDialogFragment.dismissIfShown(a2);
                    // optString and optInt give "" and 0 when "transport_type" or "id" is missing.
                    GuideHelpers.showTransportDialog(jSONObject.toString(),
                            jSONObject.optString("transport_type"),
                            jSONObject.optInt("id"),
                            a2.getSupportFragmentManager(),
                            a2.getApplicationContext());
                    return;
                }
                return;
            }
            default: {
                final TripVisit componentItem = (TripVisit) obj;
                final FragmentActivity a3 = this.activity;
                if (!GuideUtilsKt.isFragmentActivityUnavailable(a3)) {
                    if (componentItem == null) {
                        return;
                    }
                    final int id = componentItem.rowId;
                    // A row id below 1 opens no dialog and starts no trip-data task.
                    if (id >= 1) {
                        final String label = componentItem.label;

                        AppConfig.saveGuideSku(a3.getApplicationContext(), label);
                        // Mode 31000 with the visit's trip id as m-poi id. isAccommodation fills
                        // the hasPicture argument, and the subject id is 0.
                        PoiDialogFragment.showPoiDialog(31000, id, componentItem.tripId, -1, componentItem.isAccommodation,
                                0, componentItem.subjectType, componentItem.dayNumber,
                                componentItem.periodType, a3.getSupportFragmentManager());

                        // The trip-data task starts only when BaseWorker reports no pending work.
                        if (!BaseWorker.hasPendingWork(a3.getApplicationContext(), false)) {
                            AppExecutors.runDisk(new TripDataTask(
                                    label,
                                    -1,
                                    this.source,
                                    a3));
                            return;
                        }
                        return;
                    }
                }
                return;
            }
        }
    }
}
