/*
 * Cancels and schedules visit reminder alarms and shows the reminder when one fires.
 * scheduleVisitAlarms, also reached through reschedule, queries the trip database for visits that
 * have a start time and a reminder, and cancels one alarm per visit. scheduleEventAlarm sets an
 * exact alarm whose intent carries the message and a view intent. onReceive turns that intent into
 * a notification on channel "ALERT_CHANNEL_1" that opens TripEntryActivity.
 */
package com.velbevik.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import format.MiscUtils;
import app.guide.store.TripDatabase;
import util.AppUtils;
import app.work.RequestHeaders;

import com.globus.cosmos.guides.R;
import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.velbevik.view.travel.destination.TripEntryActivity;

public class EventVisitBroadcastReceiver extends BroadcastReceiver {
	public static final int DEFAULT_ID;

	static {
		DEFAULT_ID = 0;
	}
	
	public static void scheduleVisitAlarms(final int voyageId, final Context context) {
		try {
			final StringBuilder selectVisit = new StringBuilder();
			// A positive voyage id adds a where condition on zvoyage.zidmtrip built by
			// MiscUtils.concatWithInt; any other id queries every voyage. Only rows whose
			// zstart_time and ZREMINDER are neither null nor empty are returned.
			selectVisit.append(" select zvisit.z_pk, zvoyage.zidmtrip from zvoyage ").append(" left join zguide on zguide.zguidetype='app' ").append(" left join ztrip on zvoyage.zmaintrip=ztrip.zidshare ")
				.append(" left JOIN ZVISIT ON ztrip.z_pk=ZVISIT.ztrip ").append(" where ").append(voyageId > 0 ? MiscUtils.concatWithInt(voyageId, " zvoyage.zidmtrip= ", " and ") : "")
				.append("   ifnull(zvisit.zstart_time,'')!=''  and ifnull(zvisit.ZREMINDER,'')!='' ");
			
			try (Cursor cursor = TripDatabase.getInstance(context).rawQuery2(selectVisit.toString(), null)) {
				// Built once for the requested voyage and reused for each row, except when
				// voyageId is -1.
				final Intent alarmIntent = EventVisitBroadcastReceiver.buildEventIntent(voyageId, context);
				while (cursor != null && cursor.moveToNext()) {
					// -1 means all voyages: each row carries its own voyage id
					if (voyageId == -1) {
						// Passes the visit primary key from column 0 to AppUtils.cancelAlarm,
						// together with an intent rebuilt for the row's own voyage from column 1.
						AppUtils.cancelAlarm(cursor.getInt(0), context, buildEventIntent(cursor.getInt(1), context));
						continue;
					}
					AppUtils.cancelAlarm(cursor.getInt(0), context, alarmIntent);
				}
			}
			
			
		} catch (final Exception ex) {
		}
	}
	
	/** Clears the reminder alarms of the voyage, under the name the trip sync uses. */
	public static void reschedule(final int voyageId, final Context context) {
		scheduleVisitAlarms(voyageId, context);
	}
	
	public static Intent buildEventIntent(final int voyageId, final Context context) {
		
		final String action = a_2.l(context, new StringBuilder(), ".action.EVR");
		final Intent alarmIntent = RequestHeaders.buildIntent(voyageId, action, EventVisitBroadcastReceiver.class, context);
		return alarmIntent;
	}
	
	/**
	 * requestCode serves as the PendingIntent request code and, as "BCD_N_1", as the id onReceive
	 * uses for the notification. FLAG_UPDATE_CURRENT replaces the extras of a pending alarm with
	 * the same code and intent instead of adding a second one. The "NOTIFICATION_ID" value 123 is
	 * only passed on to the opened screen.
	 */
	public static void scheduleEventAlarm(final int requestCode, final int voyageId, final long timeInMillis, final String alertMessage, final Intent viewIntent, final Context context) {
		final Intent alarmIntent = EventVisitBroadcastReceiver.buildEventIntent(voyageId, context);
		alarmIntent.putExtra("BCD_N_1", requestCode);
		alarmIntent.putExtra("TITLE_KEY", context.getString(R.string.app_icon_name));
		alarmIntent.putExtra("body_key", alertMessage);
		alarmIntent.putExtra("VIEW_INTENT", viewIntent);
		alarmIntent.putExtra("NOTIFICATION_ID", 123);
		AppUtils.scheduleExactAlarm(2, timeInMillis, PendingIntent.getBroadcast(context, requestCode, alarmIntent,
			PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE), context);
	}
	
	@Override public final void onReceive(final Context context, final Intent intent) {
		final String action = a_2.l(context, new StringBuilder(), ".action.EVR");
		if (action.equalsIgnoreCase(intent.getAction())) {
			try {
				final String title = context.getString(R.string.app_icon_name);
				final String body = intent.getStringExtra("body_key");
				final Intent notificationIntent = new Intent(context, TripEntryActivity.class);
				notificationIntent.putExtra("KEY_MODE", 112564);
				// Falls back to -1 when the alarm carried no "BCD_N_1". That value then goes to
				// both notify and buildPendingIntentWithStack.
				final int notificationId = intent.getIntExtra("BCD_N_1", -1);
				notificationIntent.putExtra("BCD_N_1", notificationId);
				notificationIntent.putExtra("NOTIFICATION_ID", intent.getIntExtra("NOTIFICATION_ID", -1));
				notificationIntent.putExtra("title_key", title);
				notificationIntent.putExtra("body_key", body);

				final Intent viewIntent = intent.getParcelableExtra("VIEW_INTENT");
				notificationIntent.putExtra("VIEW_INTENT", viewIntent);
				// An alarm without "VIEW_INTENT" makes this line throw, and the catch below drops
				// the notification without a trace.
				notificationIntent.putExtra("VOYAGE_ID", viewIntent.getIntExtra("VOYAGE_ID", -1));
				final String channelId = "ALERT_CHANNEL_1";
				AppUtils.createNotificationChannel(context.getString(R.string.Event), channelId, false, context)
					.notify(notificationId, AppUtils.buildNotification(title, body, body, channelId,
						AppUtils.buildPendingIntentWithStack(notificationId, context, notificationIntent), context).b());
			} catch (final Exception e) {
			}
		}
	}
}
