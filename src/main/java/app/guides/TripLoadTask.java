/*
 * Runs one of four trip-related jobs, fixed by the constructor through kind: 0 plans a route
 * between two points, 1 proposes a check-in/check-out range, 2 builds the travel tab list and its
 * selection, 3 builds directions to a point of interest. compute does the database work and
 * returns a MapRegion, an OffsetDateTime pair, a TabState or a GeoPoint, and onResult casts its
 * argument back to that type. The shared fields carry different objects per kind, so each branch
 * must cast them to what its constructor stored.
 */
package app.guides;

import app.ui.BaseTask;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseNotificationActivity;
import com.velbevik.view.DownloadListener;
import com.velbevik.view.travel.destination.map.navigation.CruiseNavigationMapActivity;
import com.zentatec.ngx.SKCoordinate;

import app.cosmos.util.RangeCallback;
import app.common.UiActions;
import app.guide.store.TripDatabase;
import app.dates.RangeSelectionHandler;
import app.geo.GeoPoint;
import app.home.ResultHolder;
import app.map.MapRegion;
import app.locale.UserPrefs;
import app.config.defaults.AppConfig;
import app.support.SupportUtils;
import app.tabs.TabState;
import app.util.TimeUtils;
import app.util2.AppUtils;
import app.util2.AppSettings;
import app.guide.utils.GuideUtilsKt;
import app.cosmos.util.DateRangePickers;
import maps.DirectionsUtils;
import uikit.Directions;

import java.time.OffsetDateTime;
import java.util.LinkedList;
import java.util.List;

import app.poi3.GuideQueries;
import app.poi3.Poi;
import app.poi3.Trip;

public final class TripLoadTask extends BaseTask {

    public final int kind;

    /**
     * Meaning depends on kind: for 0, host is the activity, extra the start, other the target and
     * code is sent as KRC; for 1, host is the LifecycleOwner, other the FragmentManager, extra the
     * RangeCallback; for 2, host is the Context, other the ResultHolder, extra the optional forced
     * tab and code the id compared with 1934; for 3, host is the Context, other the
     * FragmentActivity, extra the start and code the POI id.
     */
    public final Object host;
    public final Object extra;
    public final Object other;
    public final int code;

    /**
     * Kind 2: forceCode may be null and is consulted only when poiId is 1934.
     */
    public TripLoadTask(ResultHolder result, int poiId, Context context, Integer forceCode) {
        this.kind = 2;
        this.other = result;
        this.code = poiId;
        this.host = context;
        this.extra = forceCode;
    }

    /**
     * Kind 0: kos is forwarded unchanged to the map screen.
     */
    public TripLoadTask(BaseNotificationActivity report, GeoPoint here, GeoPoint target,
                        int kos) {
        this.kind = 0;
        this.host = report;
        this.extra = here;
        this.other = target;
        this.code = kos;
    }

    /**
     * Kind 3: baseContext is the POI id looked up in compute.
     */
    public TripLoadTask(int baseContext, Context v, FragmentActivity fragmentActivity,
                        GeoPoint guideViewerSessionController) {
        this.kind = 3;
        this.code = baseContext;
        this.host = v;
        this.other = fragmentActivity;
        this.extra = guideViewerSessionController;
    }

    /**
     * Kind 1: fmPersistentActivity is handed to RangeSelectionHandler and itineraryPlannerActivity
     * hosts the picker.
     */
    public TripLoadTask(int fmPersistentActivity, FragmentManager itineraryPlannerActivity,
                        LifecycleOwner retryJob, RangeCallback callback) {
        this.kind = 1;
        this.host = retryJob;
        this.code = fmPersistentActivity;
        this.extra = callback;
        this.other = itineraryPlannerActivity;
    }

    @Override
    public final Object compute() {
        switch (kind) {
            case 0: {
                BaseNotificationActivity activity = (BaseNotificationActivity) host;
                Context applicationContext = activity.getApplicationContext();
                TripDatabase db = TripDatabase.getInstance(applicationContext);
                SKCoordinate from = (GeoPoint) extra;
                MapRegion fromRegion = TimeUtils.findMapRegion(from.mapLatitude, from.mapLongitude, db);
                SKCoordinate to = (GeoPoint) other;
                MapRegion toRegion = TimeUtils.findMapRegion(to.mapLatitude, to.mapLongitude, db);
                // Fall back when neither point has a region or both lie in different regions.
                boolean fallback;
                // Fallback when both codes are empty, or when the codes differ ignoring case, the
                // start code first passed through AppUtils.orDefault with "". Example: "ab" and
                // "AB" keep in-app routing; "ab" and "cd", or "" and "cd", fall back.
                if (AppUtils.isEmpty(fromRegion.code) && AppUtils.isEmpty(toRegion.code)
                        || !AppUtils.orDefault(fromRegion.code, "").equalsIgnoreCase(toRegion.code)) {
                    fallback = true;
                } else {
                    fallback = false;
                }
                // The flag travels with the returned region so onResult can choose between
                // external directions and CruiseNavigationMapActivity.
                fromRegion.fallback = fallback;
                if (!fallback) {
                    DownloadListener listener = new DownloadListener(activity);
                    // The region's guide is made current, set as the main trip and the settings
                    // reloaded only when that guide is downloaded. Otherwise the flag goes back to
                    // fallback so the user still gets a route.
                    if (GuideUtilsKt.buildDownloadState(fromRegion.code, false, -1, toRegion.id, false, false,
                            false, true, false, false, listener,
                            activity.getApplicationContext()).isDownloaded) {
                        AppConfig.applyGuide(applicationContext, fromRegion.code);
                        GuideQueries.setMainTripInTransaction(fromRegion.code, fromRegion.id, -1, 1, false, db);
                        AppSettings.getInstance(applicationContext).reload(applicationContext);
                    } else {
                        fromRegion.fallback = true;
                    }
                }
                return fromRegion;
            }
            case 1: {
                TripDatabase guideDatabase =
                        TripDatabase.getInstance(SupportUtils.getContext((LifecycleOwner) host));
                Trip tripSummary = Trip.getCurrentOrLoad(true,
                        guideDatabase);
                OffsetDateTime start = tripSummary.startDate;
                long stayDays;
                if (start == null) {
                    // No trip dates: default to a short stay one month from now.
                    start = app.time.TimeUtils.now()
                            .plusMonths(1);
                    stayDays = 3;
                } else {
                    OffsetDateTime end = tripSummary.endDate;
                    // The stay counts one more than daysBetween: if it gives 3, stayDays is 4; a
                    // missing end date gives 1 + 2 = 3, matching the no-date default.
                    stayDays = 1 + (start != null && end != null ? TimeUtils.daysBetween(start,
                            end) : 2);
                }
                // Element 0 is the range start and element 1 its end, the order onResult reads
                // them in.
                return new OffsetDateTime[]{start, start.plusDays(stayDays)};
            }
            case 2: {
                TabState success = new TabState();
                success.code = code;
                int poiId = code;
                Context context = (Context) host;
                TripDatabase db = TripDatabase.getInstance(context);
                List<Integer> itinerarys = new LinkedList<>();
                // 141 is added before the cursor is read, so the list keeps at least that entry
                // when the query fails or has no row; a failure part-way keeps the tabs already
                // added.
                try (Cursor ncur = TimeUtils.queryTripFlags(db)) {
                    itinerarys.add(141); // Always first
                    if (ncur != null && ncur.moveToFirst()) {
                        // A tab is added only when its flag column is greater than 0.
                        int tab = com.bumptech.glide.d_2.getInt("ZPASTRIP", ncur);

                        if (tab > 0) {
                            itinerarys.add(140);
                        }
                        tab = com.bumptech.glide.d_2.getInt("ZHASMYTRAVELERS", ncur);
                        if (tab > 0) {
                            itinerarys.add(142);
                        }
                        tab = com.bumptech.glide.d_2.getInt("ZHASAPPOVER", ncur);
                        if (tab > 0) {
                            itinerarys.add(143);
                        }
                    }
                } catch (Throwable ignored) {
                }
                success.tabs = itinerarys;
                success.selected = 0;
                Integer forcedCode;
                // The forced value is stored unchecked; the clamp below bounds it.
                if (poiId == 1934 &&
                    (forcedCode = (Integer) extra) != null) {
                    // A forced tab wins over the stored selection.
                    success.selected = forcedCode;
                } else {
                    // A stored selection other than the default -1 comes next; the trip query runs
                    // only when none is stored.
                    int preferred = UserPrefs.getInstance(context).getInt(-1,
                            "LAST_TRAVEL_TAB_SELECTION");
                    if (preferred != -1) {
                        success.selected = preferred;
                    } else {
                        Boolean hasMine = null;
                        try {
                            // Looks for a trip role whose start date is missing or below 1, or at
                            // or after the current timestamp. hasMine stays null if the query
                            // throws or finds no row, and is false when the found zidmtrip is 0 or
                            // less.
                            String query =
                                    " SELECT ZVOYAGE.zidmtrip from ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE    ifnull(ZTI_TRIPROLE_RELATION.zstartdate,-1) < 1  or ZTI_TRIPROLE_RELATION.zstartdate >= "
                                    + TimeUtils.currentTimestamp() + " limit 1  ";
                            try (Cursor cursor =
                                         db.rawQuery2(query, null)) {
                                if (cursor != null && cursor.moveToFirst()) {
                                    hasMine = cursor.getInt(0) > 0;
                                }
                            }
                        } catch (Throwable ignored) {
                        }

                        // Without a current or upcoming trip, select the second tab.
                        if (!AppUtils.isTrue(hasMine)) {
                            success.selected = 1;
                        }
                    }
                }
                // Clamp the selection to the available tabs.
                success.selected = Math.max(0,
                        Math.min(success.selected, AppUtils.sizeOrZero(success.tabs) - 1));
                // Clamp examples: with only tab 141 and selection 1, min(1, 0) gives 0; a forced 5
                // with four tabs becomes 3; a negative value becomes 0.
                return success;
            }
            default: {
                TripDatabase guideDatabase =
                        TripDatabase.getInstance((Context) host);
                // The location found here becomes the end point of the directions built in
                // onResult.
                return Poi.findPoiLocation(code, guideDatabase);
            }
        }
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0: {
                MapRegion region = (MapRegion) result;
                GeoPoint target = (GeoPoint) other;
                GeoPoint here = (GeoPoint) extra;
                BaseNotificationActivity activity = (BaseNotificationActivity) host;
                // Nothing happens when the activity is unavailable or compute produced no region.
                if (!SupportUtils.isActivityUnavailable(activity) && region != null) {
                    if (region.fallback) {
                        Directions.openDirections(here.toLocation(), target.toLocation(),
                                null, activity);
                    } else {
                        // In-app routing passes the serialized start and end under KGS and KGE,
                        // and code under KRC.
                        Intent intent = new Intent(activity.getApplicationContext(),
                                CruiseNavigationMapActivity.class);
                        intent.putExtra("KGS", here.serialize());
                        intent.putExtra("KGE", target.serialize());
                        intent.putExtra("KRC", code);
                        NavigationHelper.launchIntent(activity, intent, false);
                    }
                }
                return;
            }
            case 1: {
                OffsetDateTime[] times = (OffsetDateTime[]) result;
                LifecycleOwner owner = (LifecycleOwner) host;
                if (!SupportUtils.isOwnerUnavailable(owner) && times != null) {
                    FragmentActivity activity = SupportUtils.getActivity(owner);
                    String title = activity.getString(R.string.Check_In) + " \u2014 "
                            + activity.getString(R.string.Check_Out);
                    OffsetDateTime start = times[0];
                    OffsetDateTime end = times[1];
                    RangeCallback callback = (RangeCallback) extra;
                    // The handler receives the original array, code, activity and callback; the
                    // dialog is shown on the FragmentManager held in other.
                    DateRangePickers.showDateRangePickerDialog(title, start, end, start, end, true, false,
                            new RangeSelectionHandler(times, code, activity, callback), (FragmentManager) other);
                }
                return;
            }
            case 2: {
                // Unlike the other kinds, this branch checks no availability and hands the
                // TabState straight to ResultHolder.onLoaded.
                TabState r = (TabState) result;
                ((ResultHolder) other).onLoaded(r);
                return;
            }
            default: {
                GeoPoint end = (GeoPoint) result;
                FragmentActivity activity = (FragmentActivity) other;
                // When the activity is available, the URL runs from the start point in extra to
                // the loaded location.
                if (SupportUtils.isActivityUnavailable(activity)) {
                    return;
                }
                NavigationHelper.openExternalLink(activity,
                        DirectionsUtils.buildDirectionsUrl((GeoPoint) extra, end, (Context) host));
                return;
            }
        }
    }
}
