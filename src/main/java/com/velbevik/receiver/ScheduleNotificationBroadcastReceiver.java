/*
 * Handles four actions, compared ignoring case: cancelling a notification by id, switching
 * geofencing on and queuing the geofence worker, switching geofencing off, and showing a scheduled
 * alert. The alert branch builds a notification on channel "ALERT_SCHEDULER_1" that opens
 * TripEntryActivity. When the intent names a SKU, it also starts a BackgroundTask on the network
 * and disk executors.
 */
package com.velbevik.receiver;

import androidx.work.ExistingWorkPolicy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.concurrent.AppExecutors;
import app.transport.BackgroundTask;
import util.AppUtils;
import app.work.WorkManagerHelper;

import com.globus.cosmos.guides.R;
import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.location.ScheduleGeofenceLocationWorker;

import geofence2.GeofenceManager;

public class ScheduleNotificationBroadcastReceiver extends BroadcastReceiver {
	@Override public final void onReceive(final Context context, final Intent intent) {
		if (a_2.l(context, new StringBuilder(), ".action.CANCEL_NOTIFICATION").equalsIgnoreCase(intent.getAction())) {
			// A missing "NOTIFICATION_ID" extra yields -1, which is passed to
			// AppUtils.cancelNotification as is.
			AppUtils.cancelNotification(intent.getIntExtra("NOTIFICATION_ID", -1), context);
		} else if (a_2.l(context, new StringBuilder(), ".action.SCHEDUL.GEOFENCE").equalsIgnoreCase(intent.getAction())) {
			final int mode = ScheduleGeofenceLocationWorker.WORK_ID;
			GeofenceManager.setGeofenceEnabled(context, true);
			// ExistingWorkPolicy.KEEP leaves a pending or running worker of the same unique name
			// in place, so repeated broadcasts do not queue duplicates.
			WorkManagerHelper.getInstance(context)
				.enqueueUniqueWork(BaseWorker.buildUniqueName(context, ScheduleGeofenceLocationWorker.class, " "),
					ExistingWorkPolicy.KEEP, BaseWorker.buildWorkRequest(1268942, false, ScheduleGeofenceLocationWorker.class, null));
		} else if (a_2.l(context, new StringBuilder(), ".action.SCHEDUL.GEOFENCE.off").equalsIgnoreCase(intent.getAction())) {
			final int mode = ScheduleGeofenceLocationWorker.WORK_ID;
			GeofenceManager.setGeofenceEnabled(context, false);
		} else if (a_2.l(context, new StringBuilder(), ".action.SCHEDULER").equalsIgnoreCase(intent.getAction())){
			final String title = intent.getStringExtra("TITLE_KEY");
			final String body = intent.getStringExtra("body_key");
			// Defaults to 0 here, unlike the -1 of the cancel branch. The same id is used for
			// notify and for the back-stack pending intent, so alerts with equal ids replace each
			// other.
			int notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);
			final String onlineCheckingUrl = intent.getStringExtra("ONLINE_CHECKING_URL");
			final Intent notificationIntent = new Intent(context, TripEntryActivity.class);
			notificationIntent.putExtra("KEY_MODE", 11251125);
			notificationIntent.putExtra("BCD_N_1", notificationId);
			notificationIntent.putExtra("url_web_view_key", onlineCheckingUrl);
			notificationIntent.putExtra("BCD_2", body);
			notificationIntent.putExtra("is_load_web_view_key", true);
			final String rawData = intent.getStringExtra("BCD_N_2");
			notificationIntent.putExtra("BCD_N_2", rawData);
			notificationIntent.setAction(Intent.ACTION_VIEW);
			notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			AppUtils.createNotificationChannel(context.getString(R.string.Alert), "ALERT_SCHEDULER_1", true, context)
				.notify(notificationId, AppUtils.buildNotification(title, body, body, "ALERT_SCHEDULER_1", AppUtils.buildPendingIntentWithStack(notificationId, context,
					notificationIntent), context).b());
			
			final String sku = intent.getStringExtra("NOTIFICATION_SKU");
			// The background task runs only for a non-blank SKU and receives the alert body and
			// the raw data from "BCD_N_2".
			if (!AppUtils.isBlank(sku)) {
				final BackgroundTask backgroundTask = new BackgroundTask(context, sku, body, rawData);
				final AppExecutors appExecutors = AppExecutors.getInstance();
				AppExecutors.execute(false, false, appExecutors.networkExecutor, appExecutors.diskExecutor, backgroundTask);
			}
		}
	}
}
