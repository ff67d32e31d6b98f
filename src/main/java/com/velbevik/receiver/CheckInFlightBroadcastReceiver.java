/*
 * Schedules, posts and later removes flight check-in notifications through alarms that fire
 * broadcasts back into this receiver. scheduleCheckInNotification sets an exact alarm whose intent
 * carries the title, body, transport id, departure time and encoded payload. onReceive posts the
 * notification for the CFR or CFRL action, adds a Firestore message record for CFR, and schedules
 * a cancel alarm for one hour after departure; that alarm later removes the notification.
 * rescheduleAll cancels the stored alarms of one trip, or of every trip with -1.
 */
package com.velbevik.receiver;

import app.tasks.SqlBuilder;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;

import app.work.RequestHeaders;

import com.globus.cosmos.guides.R;
import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.util2.UserPreferences;
import app.util2.StringUtils;

import callback.CallbackAdapter;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import notifications.NotificationBuilder;

import app.travel.helpers.TripHelpers;

import org.json.JSONException;
import org.json.JSONObject;

import app.guide.store.TripDatabase;

import time.TimeUtils;

import app.locale.UserPrefs;

public class CheckInFlightBroadcastReceiver extends BroadcastReceiver {

    /**
     * Fallback when TRANSPORT_ID_KET is missing.
     */
    public static final int defaultId;

    static {
        defaultId = 0;
    }

    /**
     * For each row from TripHelpers.queryTransports, cancels the alarms registered under the row's
     * id in column 0, for both the CFRL and the CFR intent. Nothing is scheduled again, and
     * exceptions end the method silently.
     */
    public static void rescheduleAll(int tripId, Context context) {
        try {
            TripDatabase database = TripDatabase.getInstance(context);
            Cursor cur = TripHelpers.queryTransports(tripId, database);
            try {
                Intent cfrl = RequestHeaders.buildIntent(
                        tripId,
                        context.getPackageName() + ".action.CFRL",
                        CheckInFlightBroadcastReceiver.class, context
                );
                Intent checkInIntent = CheckInFlightBroadcastReceiver.buildCheckInIntent(tripId, context);

                while (cur != null && cur.moveToNext()) {
                    int notificationId = cur.getInt(0);
                    // -1 stands for all trips. The two intents are then rebuilt per row from that
                    // row's trip id in column 1; otherwise the pair built once above is reused.
                    if (tripId == -1) {
                        int tripId2 = cur.getInt(1);
                        StringUtils.cancelAlarm(notificationId, context, RequestHeaders.buildIntent(tripId2, context.getPackageName() + ".action.CFRL", CheckInFlightBroadcastReceiver.class, context));
                        StringUtils.cancelAlarm(notificationId, context, CheckInFlightBroadcastReceiver.buildCheckInIntent(tripId2, context));
                    } else {
                        StringUtils.cancelAlarm(notificationId, context, cfrl);
                        StringUtils.cancelAlarm(notificationId, context, checkInIntent);
                    }
                }
            } catch (Throwable error) {
                // The cursor is closed on the error path too. A failing close is attached as
                // suppressed so the original error is rethrown, and the outer catch then drops it.
                if (cur != null) {
                    try {
                        cur.close();
                    } catch (Throwable ex) {
                        error.addSuppressed(ex);
                    }
                }
                throw error;
            }
            if (cur != null)
                cur.close();
        } catch (Exception ex) {
        }
    }

    /** Clears the check-in alarms of the voyage, under the name the trip sync uses. */
    public static void reschedule(int tripId, Context context) {
        rescheduleAll(tripId, context);
    }

    /**
     * Sets an alarm that delivers CANCEL_NOTIFICATION with NOTIFICATION_ID back to this receiver.
     * The request code is the notification id, so a second call for the same id updates the
     * pending one, and FLAG_ONE_SHOT lets it be sent only once. delayMillis is passed on
     * unchanged; onReceive supplies a value already offset by elapsedRealtime.
     */
    public static void scheduleCancel(int id, long delayMillis, Context context) {

        Intent intent = new Intent(context, CheckInFlightBroadcastReceiver.class);
        intent.setAction(
                context.getPackageName() + ".action.CANCEL_NOTIFICATION"
        );
        intent.putExtra("NOTIFICATION_ID", id);
        PendingIntent pending = PendingIntent.getBroadcast
                (context, id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT |
                                PendingIntent.FLAG_IMMUTABLE |
                                PendingIntent.FLAG_ONE_SHOT
                );

        StringUtils.scheduleExactAlarm(2, delayMillis, pending, context);
    }

    /**
     * Built with the voyage id by scheduleCheckInNotification and rebuilt with the same id by
     * rescheduleAll.
     */
    public static Intent buildCheckInIntent(int id, Context context) {

        return RequestHeaders.buildIntent(id, a_2.l(context, new StringBuilder(), ".action.CFR"), CheckInFlightBroadcastReceiver.class, context);
    }

    /**
     * transportId is the request code, so scheduling the same transport again replaces the earlier
     * alarm's extras. delaySec becomes milliseconds, so 3600 becomes 3,600,000. The body joins
     * origin, destination, a plane emoji and the flight number, then the check-in text on a new
     * line, with null parts turned into empty strings. departureUTC must be ISO date-time text or
     * blank, because onReceive parses it.
     */
    public static void scheduleCheckInNotification(
            int transportId,
            int voyageId,
            long delaySec,
            String fromCity,
            String toCity,
            String flightNumber,
            String departureUTC,
            Context context
    ) {
        Intent intent = buildCheckInIntent(voyageId, context);
        String appName = context.getString(R.string.app_icon_name);
        intent.putExtra("TITLE_KEY", appName);

        String city = StringUtils.nonNullOr(fromCity, "") + " " +
                StringUtils.nonNullOr(toCity, "") + " \u2708\ufe0f " + StringUtils.nonNullOr(flightNumber, "") + ":\n" +
                context.getString(R.string.Online_check_in_is_now_available);
        intent.putExtra("body_key", city);

        intent.putExtra("TRANSPORT_ID_KET", transportId);
        intent.putExtra("START_DATE_TZR", departureUTC);

        // The voyage and transport ids travel encoded under BCD_N_2; the CFR branch decodes them
        // for the Firestore record.
        JSONObject payload = new JSONObject();
        try {
            payload.put("voyage_id", voyageId);
            payload.put("transport_id", transportId);
        } catch (JSONException e) {
        }

        String data = payload.toString();
        String storedData = UserPrefs.getInstance(context).encode(data);
        intent.putExtra("BCD_N_2", storedData);

        PendingIntent pending = PendingIntent.getBroadcast
                (context, transportId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT |
                                PendingIntent.FLAG_IMMUTABLE
                );

        StringUtils.scheduleExactAlarm(2, delaySec * 1000L, pending, context);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String cancelActionKey = a_2.l(context, new StringBuilder(), ".action.CANCEL_NOTIFICATION");

        // Cancel alarm: removes the notification named by NOTIFICATION_ID, which is -1 when the
        // extra is missing.
        if (cancelActionKey.equalsIgnoreCase(intent.getAction())) {
            int notificationId = intent.getIntExtra("NOTIFICATION_ID", -1);
            StringUtils.cancelNotification(notificationId, context);
            return;
        }
        String checkInFlightReceiverActionKey = a_2.l(context, new StringBuilder(), ".action.CFR");

        if (checkInFlightReceiverActionKey.equalsIgnoreCase(intent.getAction())) {
            String title = intent.getStringExtra("TITLE_KEY");
            String body = intent.getStringExtra("body_key");
            // Holds the transport id, or defaultId when the extra is absent. It serves as the
            // notification id, the pending-intent request code and the cancel alarm's id.
            int voyageId = intent.getIntExtra("TRANSPORT_ID_KET", defaultId);
            String startDate = intent.getStringExtra("START_DATE_TZR");

            Intent activityIntent = new Intent(context, TripEntryActivity.class);
            activityIntent.putExtra(
                    "KEY_MODE",
                    1125
            );
            activityIntent.putExtra("TITLE_KEY", title);
            activityIntent.putExtra("body_key", body);
            activityIntent.putExtra("NOTIFICATION_ID", voyageId);
            String data = intent.getStringExtra("BCD_N_2");
            activityIntent.putExtra("BCD_N_2", data);

            // The same pending intent opens the screen from the notification body and from the
            // Online check-in action button.
            PendingIntent pending = StringUtils.buildPendingIntentWithStack(voyageId, context, activityIntent);

            NotificationManager manager = StringUtils.createNotificationChannel(context.getString(R.string.Alert), "ALERT_CHANNEL_1", true, context);
            NotificationBuilder notif = StringUtils.buildNotification(title, body, body, "ALERT_CHANNEL_1", pending, context);
            String onlineCheckIn = context.getString(R.string.Online_check_in);
            notif.addAction(R.drawable.flight_notification, onlineCheckIn, pending);
            manager.notify(voyageId, notif.build());

            // Adds a message record to Firestore. nid is built from the transport id and the
            // flight_check_in_ prefix, and Data repeats the body plus the decoded voyage and
            // transport ids. The write is asynchronous, and its completion goes to
            // CallbackAdapter(21).
            CollectionReference
                    ref = FirebaseFirestore.getInstance().collection("apps/cosmos_guides/messages");
            String d = UserPrefs.getInstance(context).decode(data);
            JSONObject json = StringUtils.parseJsonObject(d);

            int transportId = json.optInt("transport_id");
            String fcm_nid = SqlBuilder.concat(transportId, "flight_check_in_");

            Map map = new HashMap();
            map.put("Body", body);

            Map dataMap = new HashMap();
            dataMap.put("alert", body);
            dataMap.put("nid", fcm_nid);
            dataMap.put("voyage_id", json.optInt("voyage_id"));
            dataMap.put("transport_id", transportId);
            map.put("Data", dataMap);

            map.put("createdAt", new Date());
            map.put("deleted", false);
            map.put("nid", fcm_nid);
            map.put("read", false);
            map.put("type", "flight_online_checkin");
            map.put("userId", UserPreferences.getShareId(context));
            map.put("device", "android");

            ref.add(map).addOnCompleteListener(new CallbackAdapter(21));

            // The cancel time is elapsedRealtime plus what TimeUtils.durationUntil returns for
            // departure plus one hour. Departure text that does not parse as ISO date-time throws
            // out of onReceive.
            if (!StringUtils.isBlank(startDate)) {
                OffsetDateTime dt = OffsetDateTime.
                        parse(startDate, DateTimeFormatter.ISO_DATE_TIME).plusHours(1);
                long delay = SystemClock.elapsedRealtime() + TimeUtils.
                        durationUntil(dt).toMillis();
                CheckInFlightBroadcastReceiver.scheduleCancel(voyageId, delay, context);
            }

            return;
        }

        String cFRLActionKey = a_2.l(context, new StringBuilder(), ".action.CFRL");
        // Same notification id and cancel scheduling as CFR, but the screen opens in mode 58400
        // with is_load_web_view_key set, the title under lowercase title_key and the body as
        // BCD_2. This branch adds no action button and no Firestore record.
        if (cFRLActionKey.equalsIgnoreCase(intent.getAction())) {
            String title = intent.getStringExtra("TITLE_KEY");
            String body = intent.getStringExtra("body_key");
            int voyageId = intent.getIntExtra("TRANSPORT_ID_KET", defaultId);
            String startDate = intent.getStringExtra("START_DATE_TZR");

            Intent activityIntent = new Intent(context, TripEntryActivity.class);
            activityIntent.putExtra(
                    "KEY_MODE",
                    58400
            );
            activityIntent.putExtra("NOTIFICATION_ID", voyageId);
            activityIntent.putExtra("title_key", title);
            activityIntent.putExtra("is_load_web_view_key", true);
            String data = intent.getStringExtra("BCD_N_2");
            activityIntent.putExtra("BCD_N_2", data);
            activityIntent.putExtra("BCD_2", body);

            PendingIntent pending = StringUtils.buildPendingIntentWithStack(
                    voyageId,
                    context,
                    activityIntent
            );

            NotificationManager manager = StringUtils.
                    createNotificationChannel(context.getString(R.string.Alert), "ALERT_CHANNEL_1", true, context);
            NotificationBuilder notif = StringUtils.buildNotification(title, body, body, "ALERT_CHANNEL_1", pending, context);
            manager.notify(voyageId, notif.build());

            if (!StringUtils.isBlank(startDate)) {
                OffsetDateTime dt = OffsetDateTime.
                        parse(startDate, DateTimeFormatter.ISO_DATE_TIME).plusHours(1);
                long delay = SystemClock.elapsedRealtime() + TimeUtils.
                        durationUntil(dt).toMillis();
                CheckInFlightBroadcastReceiver.scheduleCancel(voyageId, delay, context);
            }
        }
    }
}
