/*
 * Cancels and delivers two return reminders: one for the cruise and one for a saved trip location.
 * The two build methods create alarm intents that differ in action suffix, ".action.CR" and
 * ".action.CR.T". Each cancel method removes its stored time preference and then cancels the alarm
 * built from the matching intent. onReceive picks which notification to show by action. Both
 * notifications use id 122 on channel "ALERT_SHIP_1", so whichever fires later replaces the other,
 * and every failure inside onReceive is swallowed.
 */
package com.velbevik.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.locale.UserPrefs;
import util.AppUtils;
import app.work.RequestHeaders;

import com.globus.cosmos.guides.R;
import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.velbevik.view.travel.destination.TripEntryActivity;

public class CruiseBroadcastReceiver extends BroadcastReceiver {
	public static final int DEFAULT_VALUE = 0;
	public static final int DEFAULT_ID;

	static {
		DEFAULT_ID = 0;
	}

	/**
	 * Removes the preference "key.SAVE_TIME_<voyageId>" (for voyage 7, "key.SAVE_TIME_7") before
	 * touching the alarm, so the key is gone even when the alarm service is unavailable and the
	 * method returns early.
	 */
	public static void cancelSaveTimeAlarm(int voyageId, Context context) {
		
		final String messageId = "key.SAVE_TIME_" + voyageId;
		UserPrefs.getInstance(context).remove(messageId);
		
		int mode = voyageId;
		Intent cruiseIntent = buildCruiseIntent(mode, context);
		// AlarmManager.cancel matches pending intents by request code and intent filter data, not
		// extras. This code 122 and the intent from buildCruiseIntent must therefore equal those
		// used when the alarm was set. The trip alarm shares code 122 and is kept apart only by
		// its action.
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 122, cruiseIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		if (alarmMgr == null) {
			return;
		}
		alarmMgr.cancel(pendingIntent);
	}

	/**
	 * Same steps as cancelSaveTimeAlarm for the saved-location reminder, using the key
	 * "key.SAVE_TIME_T_TIME_<voyageId>" (voyage 7 gives "key.SAVE_TIME_T_TIME_7") and the
	 * ".action.CR.T" intent.
	 */
	public static void cancelTripTimeAlarm(int voyageId, Context context) {
		
		final String messageId = "key.SAVE_TIME_T_TIME_" + voyageId;
		UserPrefs.getInstance(context).remove(messageId);

		int mode = voyageId;
		Intent cruiseIntent = buildCruiseTripIntent(mode, context);
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 122, cruiseIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		if (alarmMgr == null) {
			return;
		}
		alarmMgr.cancel(pendingIntent);
	}

	/**
	 * Passes the voyage id and this receiver class to RequestHeaders.buildIntent;
	 * cancelSaveTimeAlarm rebuilds this same intent to find the alarm.
	 */
	public static Intent buildCruiseIntent(int voyageId, Context context) {
		
		String action = a_2.l(context, new StringBuilder(), ".action.CR");
		Intent alarmIntent = RequestHeaders.buildIntent(voyageId, action, CruiseBroadcastReceiver.class, context);
		return alarmIntent;
	}

	public static Intent buildCruiseTripIntent(int voyageId, Context context) {
		
		String action = a_2.l(context, new StringBuilder(), ".action.CR.T");
		Intent alarmIntent = RequestHeaders.buildIntent(voyageId, action, CruiseBroadcastReceiver.class, context);
		return alarmIntent;
	}

	/**
	 * <p>
	 * When The Cruise Alarm Occurs. This will show the corresponding notification for the user
	 *
	 * @param context Context {@link Context}
	 * @param rawData data passed on to the opened screen
	 */
	public static void showCruiseNotification(final Context context, final String rawData) {
		
		String title = context.getString(R.string.Cruise);
		
		String body = context.getString(R.string.It_s_time_to_head_back_to_your_ship__);
		Intent notificationIntent = new Intent(context, TripEntryActivity.class);
		// KEY_MODE 1122356 marks the cruise reminder; the trip variant sends 1122357 with
		// otherwise the same extras. rawData is the alarm's "BCD_51" extra and may be null.
		notificationIntent.putExtra("KEY_MODE", 1122356);
		notificationIntent.putExtra("BCD_51", rawData);
		notificationIntent.putExtra("BCD_N_1", 122);
		notificationIntent.putExtra("NOTIFICATION_ID", 122);
		notificationIntent.putExtra("title_key", title);
		notificationIntent.setAction(Intent.ACTION_VIEW);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Build The Pending Intent and insert them
		PendingIntent pendingIntent = AppUtils.buildPendingIntentWithStack(0, context, notificationIntent);
		
		// The fixed id 122 means a new cruise or trip reminder replaces one already shown instead
		// of stacking beside it.
		AppUtils.createNotificationChannel(context.getString(R.string.Route), "ALERT_SHIP_1", true, context)
			.notify(122, AppUtils.buildNotification(title, body, body, "ALERT_SHIP_1", pendingIntent, context).b());
	}

	public static void showCruiseTripNotification(final Context context, final String rawData) {
		String title = context.getString(R.string.app_icon_name);
		String body = context.getString(R.string.It_s_time_to_head_back_to_your_saved_location__);
		Intent notificationIntent = new Intent(context, TripEntryActivity.class);
		notificationIntent.putExtra("KEY_MODE", 1122357);
		notificationIntent.putExtra("BCD_51", rawData);
		notificationIntent.putExtra("BCD_N_1", 122);
		notificationIntent.putExtra("NOTIFICATION_ID", 122);
		notificationIntent.putExtra("title_key", title);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Build The Pending Intent and insert them
		PendingIntent pendingIntent = AppUtils.buildPendingIntentWithStack(0, context, notificationIntent);
		
		AppUtils.createNotificationChannel(context.getString(R.string.Route), "ALERT_SHIP_1", true, context)
			.notify(122, AppUtils.buildNotification(title, body, body, "ALERT_SHIP_1", pendingIntent, context).b());
	}

	@Override public final void onReceive(final Context context, final Intent intent) {
		try {
			// Actions are compared, ignoring case, with the package name plus suffix; an intent
			// with any other action, or with no action, shows nothing.
			String action = context.getPackageName() + ".action.CR";
			if (action.equalsIgnoreCase(intent.getAction())) {
				showCruiseNotification(context, intent.getStringExtra("BCD_51"));
			} else {
				action = context.getPackageName() + ".action.CR.T";
				if (action.equalsIgnoreCase(intent.getAction())) {
					showCruiseTripNotification(context, intent.getStringExtra("BCD_51"));
				}
			}
		} catch (final Exception ex) {
		}
	}
}
