/*
 * Runs as a foreground background job that turns geofence hits into user notifications.
 * createDefaultResult reads the hit ids from the input key geofenceRequestIdList and branches on
 * the MODE input. In mode 1 the ids are notification SKUs: it loads the matching stored messages
 * for the current user, posts an alert per message, removes those geofences and marks the messages
 * fired. Any other mode treats the ids as POI primary keys, renumbers the ZPOI geofence order for
 * just this batch and posts one alert for a single POI or one combined alert listing up to three
 * names. While it runs, createForegroundInfo supplies the ongoing notification with id 121, which
 * getNotificationId also reports.
 */
package com.velbevik.dao.services.location.geofence.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;

import androidx.work.ForegroundInfo;
import androidx.work.WorkerParameters;

import alerts.NotificationItem;

import com.globus.cosmos.guides.R;
import com.velbevik.view.GuideContainerSplashScreenActivity;
import com.velbevik.view.browse.list.geofence.GuideBrowserGeofenceListActivity;
import com.velbevik.view.poi.BrowseResultPoiGeofenceActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.WorkParams;

import contentcompat.ColorCompat;

import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;

import format.MiscUtils;

import geofence2.GeofenceManager;

import app.guide.utils.GuideUtilsKt;

import history.NotificationHistory;

import java.util.ArrayList;
import java.util.List;

import app.locale.UserPrefs;

import app.location.LocationCache;

import notificationcompat.NotificationBuilder;

import app.poi3.NotificationQueries;
import app.poi3.Poi;

import app.tasks.IndexedInvoker;
import app.tasks.Processor2;
import app.tasks.WorkData;
import app.tasks.WorkerForegroundInfo;

import app.util2.AppUtils;
import app.util2.GeoUtils;
import app.util2.UserPreferences;

public class GeofenceNotificationWorker extends BaseWorker {
    public GeofenceNotificationWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Returns the same id 121 that createForegroundInfo passes when wrapping its notification, so
     * both refer to one foreground notification.
     */
    @Override
    public final int getNotificationId() {
        return 121;
    }

    /**
     * Registers the LOC_CHANNEL_2 channel before building a notification for it, titled with
     * Using_your_location, whose tap opens GuideContainerSplashScreenActivity.
     */
    @Override
    public final ForegroundInfo createForegroundInfo(int id, String cancel) {
        Context context = this.appContext;
        AppUtils.createNotificationChannel(context.getString(R.string.Location_updates), "LOC_CHANNEL_2", false, context);
        Intent intent = new Intent(context, GuideContainerSplashScreenActivity.class);
        intent.setFlags(335544320);
        String text = "" + context.getString(R.string.Providing_location_based_push_notifications);
        NotificationBuilder builder = new NotificationBuilder(context, "LOC_CHANNEL_2");
        builder.color = ColorCompat.getColor(context, R.color.mainColor);
        builder.notification.icon = android.R.drawable.ic_menu_mylocation;
        builder.color = ColorCompat.getColor(context, R.color.mainColor);
        builder.contentTitle = NotificationBuilder.limitCharSequenceLength(context.getString(R.string.Using_your_location));
        builder.contentText = NotificationBuilder.limitCharSequenceLength(text);
        builder.setFlag(2, true);
        builder.priority = -2;
        builder.category = "service";
        builder.setFlag(16, true);
        builder.setSound(null);
        builder.contentIntent = PendingIntent.getActivity(context, 0, intent, 201326592);
        return GuideUtilsKt.createForegroundInfo(121, builder.build(), context);
    }

    /**
     * Does all of the job's work synchronously and returns Processor2.success on each path that
     * completes; errors from the notification query are swallowed rather than turned into a failed
     * result.
     */
    @Override
    public final Processor2 createDefaultResult() {

        WorkParams workerParams = this.workerParams;
        WorkData inputData = workerParams.mInputData;
        // The ids arrive as an array value in the input data; each element is converted through
        // IndexedInvoker into a String array of the same length, and a missing or non-array value
        // leaves the list null.
        Object requestIds = inputData.values.get("geofenceRequestIdList");
        String[] requestIdList;
        if (requestIds instanceof Object[]) {
            int length = ((Object[]) requestIds).length;
            IndexedInvoker invoker = new IndexedInvoker(requestIds, 1);
            requestIdList = new String[length];
            for (int i = 0; i < length; i++) {
                ((Object[]) requestIdList)[i] = invoker.invoke(i);
            }
        } else {
            requestIdList = null;
        }
        // When AppUtils.allNotBlank accepts the list, the job ends here with success and touches
        // neither the database nor any notification.
        if (AppUtils.allNotBlank(requestIdList)) {
            return Processor2.success();
        }
        // MODE defaults to -1 when absent, so only an explicit 1 selects the SKU branch and every
        // other value takes the POI branch below.
        int mode = workerParams.mInputData.getInt("MODE", -1);
        Context context = this.appContext;
        if (mode == 1) {
            ArrayList<String> geofenceToRemove = new ArrayList<String>();
            String geofenceIds;
            {
                // Builds the SQL IN list from the ids, e.g. 12 and a'b become '12','a''b'; the
                // comma is skipped after the last element, and the same string is reused later for
                // markFiredBySkus.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < requestIdList.length; i++) {
                    sb.append("'");
                    // quotes inside an id are doubled so it stays one SQL literal
                    sb.append(String.valueOf(requestIdList[i]).replace("'", "''"));
                    sb.append("'");
                    if (i < requestIdList.length - 1) {
                        sb.append(",");
                    }
                }
                geofenceIds = sb.toString();
            }
            BaseDao dao = TripDatabase.getInstance(context);
            List<NotificationItem> notifications = new ArrayList<NotificationItem>();
            // Any Exception from the query or from reading rows is ignored, keeping the items
            // already read before the failure, so the steps below still run on a partial list.
            try {
                // Only rows with non-empty zdata, a sku in the list and a zuserid equal to the
                // current share id are read; each row becomes a NotificationItem through
                // NotificationQueries.notificationFromCursor.
                Cursor cursor = dao.rawQuery2("select  znotification.zsku as znotification_zsku , znotification.zdata as znotification_zdata , znotification.zmessage as znotification_zmessage , znotification.ZVOYAGEID as znotification_ZVOYAGEID , znotification.zuserid as znotification_ZUSERID  from znotification  where  ifnull(znotification.zdata,'')!=''  and znotification.zsku in (" + geofenceIds + ")  and znotification.zuserid=" + UserPreferences.getShareId(dao.appContext), null);
                try {
                    // A null cursor simply yields no items.
                    while (cursor != null && cursor.moveToNext()) {
                        notifications.add(NotificationQueries.notificationFromCursor(cursor));
                    }
                } catch (Throwable th) {
                    // On a read failure the cursor is closed, and any close error is attached as
                    // suppressed before rethrowing, so the original error is the one that
                    // propagates.
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ignore) {
            }
            // Each non-null item gets its own alert whose id comes from its sku via idFromString,
            // so a repeat for the same sku reuses that id and replaces the earlier alert.
            for (NotificationItem item : notifications) {
                if (item != null) {
                    geofenceToRemove.add(item.sku);
                    String title = context.getString(R.string.app_icon_name);
                    // The stored message is localized for the user and then passed twice to
                    // buildNotification.
                    String body = UserPrefs.getInstance(context).localize(item.message);
                    int notificationId = AppUtils.idFromString(item.sku);
                    Intent intent = new Intent(context, TripEntryActivity.class);
                    intent.putExtra("KEY_MODE", 11251125);
                    intent.putExtra("BCD_N_1", notificationId);
                    intent.putExtra("BCD_N_1", notificationId);
                    intent.putExtra("BCD_2", title);
                    intent.putExtra("is_load_web_view_key", true);
                    intent.putExtra("BCD_N_2", item.voyageMtripId);
                    intent.putExtra("body_key", body);
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setFlags(335544320);
                    AppUtils.createNotificationChannel(context.getString(R.string.Alert), "ALERT_SCHEDULER_1", true, context).notify(notificationId, AppUtils.buildNotification(title, body, body, "ALERT_SCHEDULER_1", AppUtils.createPendingIntent(notificationId, context, intent), context).build());
                    // Each item is recorded in NotificationHistory right after its alert is
                    // posted.
                    NotificationHistory.record(item, context);
                }
            }
            // Geofences are removed only for skus that produced an item, while markFiredBySkus
            // below receives the full quoted list, including ids that had no matching row.
            if (!geofenceToRemove.isEmpty()) {
                GeofenceManager.removeGeofences2(geofenceToRemove, context);
            }
            NotificationQueries.markFiredBySkus(geofenceIds, TripDatabase.getInstance(context));
        } else {
            TripDatabase instance = TripDatabase.getInstance(context);
            // Clearing every position first numbers this batch afresh: the first POI updated below
            // finds MAX null, coalesces it to 0 and gets position 1, the next gets 2, and so on.
            // Every subject is also flagged as selected by the user.
            instance.execSQL("UPDATE ZPOI  SET ZGEOFENCE_POSITION = null  WHERE ZGEOFENCE_POSITION not null", null);
            instance.execSQL("update zsubject set ZISSELECTEDBYUSER=1", null);
            // One id yields a detailed alert for that POI, two or more yield one combined alert,
            // and an empty list posts nothing after the two updates above.
            if (requestIdList.length == 1) {
                int parseIntObject = AppUtils.parseIntObject(requestIdList[0]);
                // Only positive keys are used, and because the key is an int it is placed straight
                // into the SQL.
                if (parseIntObject > 0) {
                    instance.execSQL("UPDATE ZPOI  SET  ZGEOFENCE_POSITION = (SELECT coalesce(MAX(ZGEOFENCE_POSITION),0) FROM ZPOI ) +1 , ZGEOFENCE_NOTIFIED=1  WHERE ZPOI.Z_PK=" + parseIntObject, null);
                    Poi findByTrip = Poi.findByTrip(parseIntObject, instance);
                    // A POI that is missing or has a blank name still gets its geofence position
                    // and notified flag, but no alert.
                    if (findByTrip != null && !AppUtils.isBlank(findByTrip.name)) {
                        String format;
                        format = findByTrip.name;
                        // Without a cached recent location the text is just the POI name.
                        Location locationXXX = LocationCache.instance.getRecentLocation();
                        if (locationXXX != null) {
                            double dist = GeoUtils.distanceMeters(locationXXX.getLatitude(), locationXXX.getLongitude(), findByTrip.latitude, findByTrip.longitude);
                            // Past 0.1 from the POI the text becomes the name, the localized at
                            // word and the formatted distance, e.g. <name> at <distance in the
                            // user's unit>.
                            if (dist > 0.1d) {
                                StringBuilder sb = new StringBuilder(MiscUtils.newBuilderOf(format));
                                sb.append(" ");
                                sb.append(context.getString(R.string.at));
                                sb.append(" ");
                                sb.append(GeoUtils.formatDistance(dist, UserPrefs.getDistanceUnit(context), context));
                                format = sb.toString();
                            }
                        }

                        // The database updates above have already run, so a job stopped at this
                        // point leaves the POI marked notified without showing an alert.
                        if (isRunning()) {
                            int i = findByTrip.subjectId;
                            String str = findByTrip.subjectType;
                            Intent intent = new Intent(context, BrowseResultPoiGeofenceActivity.class);
                            intent.putExtra("KEY_MODE", 399);
                            intent.putExtra("_id", parseIntObject);
                            intent.putExtra("ZSUBJECT_ZIDMTRIP", i);
                            intent.putExtra("ZSUBJECT_ZTYPE", str);
                            parseIntObject = Math.max(1, parseIntObject);
                            intent.putExtra("BCD_N_1", parseIntObject);
                            // BCD_51 joins the key, subject id and subject type with ###
                            // separators, e.g. key 42 and subject 7 give 42###7### followed by the
                            // type.
                            intent.putExtra("BCD_51", parseIntObject + "###" + i + "###" + str);
                            intent.setAction("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.LAUNCHER");
                            intent.setFlags(335544320);
                            // The POI key serves as both the notification id and the PendingIntent
                            // request code, so alerts for different POIs stay separate and keep
                            // their own intents.
                            AppUtils.createNotificationChannel(context.getString(R.string.Alert), "ALERT_CHANNEL_1", false, context).notify(parseIntObject, AppUtils.buildNotification(context.getString(R.string.New_Location_Found), format, format, "ALERT_CHANNEL_1", PendingIntent.getActivity(context, parseIntObject, intent, 201326592), context).build());
                        }
                    }
                }
            } else if (requestIdList.length > 0) {
                StringBuilder notificationText = new StringBuilder();
                String format = "";
                // At most count (3) names are gathered: the first becomes format and the next two
                // go into notificationText. Tracing three named hits A, B, C: A sets format, B is
                // appended with a newline because i3+1 is 2, and C without one because i3+1 is 3.
                int count = 3;
                int i3 = 0;
                for (String str3 : requestIdList) {
                    // Once the job is stopped the loop ends, so the remaining ids get no position
                    // and no notified flag.
                    if (!isRunning()) {
                        break;
                    }
                    int parseIntObject2 = AppUtils.parseIntObject(str3);
                    // Keys below 1 are skipped entirely.
                    if (parseIntObject2 >= 1) {
                        instance.execSQL("UPDATE ZPOI  SET  ZGEOFENCE_POSITION = (SELECT coalesce(MAX(ZGEOFENCE_POSITION),0) FROM ZPOI ) +1 , ZGEOFENCE_NOTIFIED=1  WHERE ZPOI.Z_PK=" + parseIntObject2, null);
                        // Every valid key is updated, but POIs are looked up only until three
                        // named ones have been found; POIs without a name do not advance i3.
                        if (i3 < count) {
                            Poi findByTrip2 = Poi.findByTrip(parseIntObject2, instance);
                            if (findByTrip2 != null && !AppUtils.isBlank(findByTrip2.name)) {
                                if (AppUtils.isBlank(format)) {
                                    StringBuilder sb3 = new StringBuilder(MiscUtils.newBuilderOf(format));
                                    sb3.append(findByTrip2.name);
                                    format = sb3.toString();
                                } else {
                                    notificationText.append(findByTrip2.name);
                                    notificationText.append((i3 + 1 == count) ? "" : "\n");
                                }
                                i3++;
                            }
                        }
                    }
                }
                String text = notificationText.toString();
                if (isRunning()) {
                    Intent intent = new Intent(context, GuideBrowserGeofenceListActivity.class);
                    intent.putExtra("KEY_MODE", 399);
                    // The id is always 900011, so each combined alert replaces the previous one
                    // and reuses one PendingIntent request code.
                    int max = Math.max(1, 900011);
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setFlags(335544320);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, max, intent, 201326592);
                    // The first name and the remaining names both reach buildNotification; when
                    // fewer than two names were found, text is empty.
                    AppUtils.createNotificationChannel(context.getString(R.string.Alert), "ALERT_CHANNEL_1", false, context).notify(max, AppUtils.buildNotification(context.getString(R.string.New_Location_Found), format, com.google.android.gms.internal.firebase_auth_api.a_2.o(format, "\n", text), "ALERT_CHANNEL_1", pendingIntent, context).build());
                }
            }
        }

        // Both branches end here, so the job reports success even when nothing was posted.
        Processor2 result = Processor2.success();
        return result;
    }
}
