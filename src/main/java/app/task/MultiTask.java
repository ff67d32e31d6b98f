/*
 * Runs one of five jobs chosen by kind: execute produces a result and onResult consumes it under
 * the same kind, so each cast in onResult must match what the matching execute branch returns.
 * Kinds 0 and the default load POI details for a map fragment, 1 computes the next geofence
 * notification times and schedules exact alarms, 2 loads travel documents and then opens one or
 * lists them, and 3 builds a POI payload for an ApplicationViewModel. The context object, voyageId
 * and popUpOnly are reused by every kind, with a type or meaning that depends on the case.
 */
package app.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.concurrent.AppExecutors;
import app.document.DocumentListFragment;
import app.geo.CityBounds;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.helpers.AppHelper;
import app.location.work.TravelUtils;
import app.map.marker2.PoiMapFragment;
import app.poi3.NotificationQueries;
import app.poi3.Poi;
import app.poi3.PointOfInterest;
import app.poi3.Trip;
import app.poi3.TravelDocument;
import app.ui.BaseTask;
import app.util2.AppUtils;
import app.viewmodel14.ApplicationViewModel;
import app.work.RequestHeaders;

import com.velbevik.receiver.ScheduleNotificationBroadcastReceiver;

import app.documents.DocumentEntry;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.ArrayList;

import payload.PoiPayload;

import poidetails.PoiDetailsLoader;

import timeutil.TimeUtils;

public final class MultiTask extends BaseTask
{
    /**
     * The caller chooses kind, and context must be the type that kind casts to: BaseMapFragment,
     * Context, FragmentActivity, ApplicationViewModel or PoiMapFragment. notificationId lands in
     * voyageId and clear in popUpOnly.
     */
    public MultiTask(int notificationId, int kind, Object context, boolean clear) { this.kind = kind; this.context = context; this.voyageId = notificationId; this.popUpOnly = clear; }

	/**
	 * Because FragmentActivity is a Context, an argument statically typed as FragmentActivity
	 * selects the next constructor and kind 2, not this one.
	 */
	public MultiTask(int voyageId, Context context, boolean popUpOnly) { this.kind = 1; this.popUpOnly = popUpOnly; this.voyageId = voyageId; this.context = context; }

	public MultiTask(int resId, FragmentActivity context, boolean popUpOnly) { this.kind = 2; this.voyageId = resId; this.context = context; this.popUpOnly = popUpOnly; }

	/**
	 * Its runtime type is fixed by kind; every case casts it without checking.
	 */
	public final Object context;

	// common..
	public final boolean popUpOnly;

	public final int voyageId;

	public final int kind;

	@Override
	public final Object execute() { switch (kind) {
        case 0:
            // The details query always gets false; popUpOnly is used only later, in onResult.
            return poidb.PoiQueries.loadPoiDetails(voyageId, ((BaseMapFragment) context).getDatabase(), false);
        case 1: BaseDao dao = TripDatabase.getInstance((Context) context);

            OffsetDateTime main = null;
            OffsetDateTime subnotif = null;

            try {
                // First date: one row from the built query, its nextDate column read as epoch
                // milliseconds and turned into a UTC date-time.
                String sql = NotificationQueries.buildNextDateQuery(voyageId, popUpOnly);
                try (Cursor cursor = dao.rawQuery2(sql, null)) {
                    // An empty result or any exception leaves main null, which onResult treats as
                    // no upcoming notification.
                    if (cursor != null && cursor.moveToFirst()) {
                        long epochMillis = com.bumptech.glide.d_2.getLong("nextDate", cursor);
                        main = AppHelper.toUtcDateTime(epochMillis);
                    }
                }
            } catch (Exception ignored) {
                // leave null on failure
            }

            dao = TripDatabase.getInstance((Context) context);

            try {
                // Second date: the earliest geofence end-validity value for this voyage whose time
                // plus one minute lies inside no validity window of another geofence notification
                // with a different sku; voyageId is an int, so concatenation keeps the SQL
                // numeric.
                String sql = " select mainnotif.ZENDDATEVALIDITY  from  znotification mainnotif  where ztype='geofence'  and mainnotif.zvoyageid="
                        + voyageId
                        + " and  ( select subnotif.zsku from   znotification subnotif  where subnotif.zvoyageid="
                        + voyageId
                        + " and subnotif.ztype='geofence'  and subnotif.zsku!= mainnotif.zsku   and abs(strftime('%s',datetime(datetime(mainnotif.ZENDDATEVALIDITY ,'unixepoch') ,'+1 minute' ))) *1000  between subnotif.ZSTARTDATEVALIDITY  and subnotif.ZENDDATEVALIDITY limit 1) is null  order by  mainnotif.ZENDDATEVALIDITY asc  limit 1 ";

                try (Cursor cursor = dao.rawQuery2(sql, null)) {
                    // Only the first column of the first row is read.
                    if (cursor != null && cursor.moveToNext()) {
                        long epochMillis = cursor.getLong(0);
                        subnotif = AppHelper.toUtcDateTime(epochMillis);
                    }
                }
            } catch (Exception ignored) {
                // leave null on failure
            }

            // Either slot may be null; index 0 drives the main alarm and index 1 the second alarm.
            return new OffsetDateTime[]{main, subnotif};
        case 2: Context ctx = ((FragmentActivity) context).getApplicationContext();

            TripDatabase db = TripDatabase.getInstance(ctx);

            // Raw list filled with TravelDocument objects, cast back by onResult.
            ArrayList docList = new ArrayList<>();

            try (Cursor cursor = TravelDocument.queryDocumentsByVisit(voyageId, db)) {
                // The storage directory is resolved once and used both as each entry's directory
                // and as the conversion prefix.
                String prefix = StoragePaths.getInstance(db.appContext).impDir();
                // A null cursor skips the loop and returns an empty list.
                while (cursor != null && cursor.moveToNext()) {
                    DocumentEntry photoCandidate = new DocumentEntry();
                    photoCandidate.id = com.bumptech.glide.d_2.getInt("ZDOC_ZIDMTRIP", cursor);
                    photoCandidate.fileName = com.bumptech.glide.d_2.getString("ZDOC_ZFILE_NAME", cursor);
                    photoCandidate.url = com.bumptech.glide.d_2.getString("ZDOC_ZURL", cursor);
                    photoCandidate.presignedUrl = com.bumptech.glide.d_2.getString("ZDOC_ZURL_TMP", cursor);
                    photoCandidate.travelId = com.bumptech.glide.d_2.getInt("ZDOC_ZTRAVELID", cursor);
                    photoCandidate.directory = prefix;

                    docList.add(TravelDocument.fromDocument(false, photoCandidate, prefix));
                }
            } catch (Throwable t) {
                // keep what was read so far
            }

            // Any failure while reading ends the loop but still returns the documents collected so
            // far.
            return docList;
        case 3: Context appContext = ((ApplicationViewModel) this.context).applicationContext;

            TripDatabase dfb = TripDatabase.getInstance(appContext);

            Poi curr = null;

            // In this kind popUpOnly asks for the current trip's POI for its current day as well;
            // otherwise curr stays null.
            if (popUpOnly) {
                Trip tc = Trip.getCurrentOrLoad(false, TripDatabase.getInstance(appContext));

                curr = Poi.findPoiById(tc.currentDayNumber, tc.primaryKey, dfb);
            }

            CityBounds bounds = TimeUtils.getCityBounds(dfb);

            // The payload bundles all POIs of voyageId with the city bounds and the optional
            // current POI.
            return new PoiPayload(Poi.findByTrip(voyageId, dfb), bounds, curr);
        default: return poidb.PoiQueries.loadPoiDetails(voyageId, ((PoiMapFragment) context).getDatabase(), false); }}

	@Override
	public final void onResult(Object obj) { switch (kind) {
        case 0:
            ((BaseMapFragment) context).onPoiDataLoaded((PointOfInterest) obj, popUpOnly);
            return;
        case 1: OffsetDateTime[] dates = (OffsetDateTime[]) obj;
            Context context2 = (Context) context;

            // A null result skips scheduling entirely.
            if (dates != null) {
                int voy = voyageId;

                // No main date means nothing to schedule; unless popUpOnly is set, the trip data
                // is refreshed instead.
                if (dates[0] == null) {

                    if (!popUpOnly) {
                        TravelUtils.maybeRefresh(voy, context2, true);
                    }

                } else {
                    OffsetDateTime mt = dates[0];
                    int notId = 432908;
                    PendingIntent notPi = null;

                    OffsetDateTime now = OffsetDateTime.now();

                    Duration dur = TimeUtils.durationBetween(now, mt.atZoneSimilarLocal(now.getOffset()));
                    long su = dur.toMillis();
                    // The trigger is elapsed realtime plus the delay to the main date; a past date
                    // yields 5 seconds, e.g. a date 10 minutes ahead adds 600000 ms.
                    long mts = SystemClock.elapsedRealtime() + (su < 0 ? 5000 : su);

                    Intent intent = TravelUtils.geofenceIntent(voy, context2);
                    // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same request
                    // code and updates its extras; Android 12 and later require an explicit
                    // mutability flag such as FLAG_IMMUTABLE.
                    int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                    notPi = PendingIntent.getBroadcast(context2, notId, intent, flags);

                    // ELAPSED_REALTIME_WAKEUP uses the same clock as SystemClock.elapsedRealtime
                    // and wakes the device when it fires.
                    AppUtils.scheduleExactAlarm(AlarmManager.ELAPSED_REALTIME_WAKEUP, mts, notPi, context2);

                    // The second alarm is only set when a main date exists too.
                    if (dates[1] != null) {
                        OffsetDateTime me = dates[1];

                        now = OffsetDateTime.now();

                        dur = TimeUtils.durationBetween(now, me.atZoneSimilarLocal(now.getOffset()));
                        // A second date already past fires after 60 seconds instead.
                        mts = SystemClock.elapsedRealtime() + (dur.toMillis() < 0 ? 60000 : dur.toMillis());

                        // A different request code keeps this PendingIntent from replacing the
                        // main alarm's one.
                        notId = 432909;

                        notPi = PendingIntent.getBroadcast(context2, notId, RequestHeaders.buildIntent(-1, com.google.android.gms.internal.firebase_auth_api.a_2.l(context2, new StringBuilder(), ".action.SCHEDUL.GEOFENCE.off"), ScheduleNotificationBroadcastReceiver.class, context2), flags);

                        AppUtils.scheduleExactAlarm(AlarmManager.ELAPSED_REALTIME_WAKEUP, mts, notPi, context2);
                    }
                }
            }
            return;
        case 2: ArrayList dl = (ArrayList) obj;

            FragmentActivity fApp = (FragmentActivity) context;
            // Stops if the activity is no longer usable or no list was produced.
            if (GuideUtilsKt.isFragmentActivityUnavailable(fApp) || dl == null) {
                return;
            }
            // A single document is opened directly on the disk executor, skipped while the host is
            // finishing.
            if (dl.size() == 1) {
                TravelDocument id = (TravelDocument) dl.get(0);

                if (!GuideUtilsKt.isHostFinishing(fApp)) {
                    AppExecutors.runDisk(new CursorTask(fApp, id, false, 6));
                }

            } else if (!AppUtils.isEmptyList(dl)) {

                // Two or more documents open the list fragment; an empty list shows nothing.
                FragmentManager fm = fApp.getSupportFragmentManager();

                DocumentListFragment.showDocumentList(voyageId, popUpOnly, true, dl, null, fm);
            }
            return;
        // Hands the loaded payload to the view model.
        case 3: ((ApplicationViewModel) this.context).publish((PoiPayload) obj);
            return;
        default: ((PoiMapFragment) context).onPoiDataLoaded((PointOfInterest) obj, popUpOnly);
            return; }}

}
