package com.velbevik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.concurrent.AppExecutors;
import app.ui.PreferenceStore;
import app.locale.UserPrefs;
import task.ScheduleSyncTask;

import java.util.TimeZone;

/**
 * The <code>BroadcastReceiver</code> which listens for the time zone changes.
 */
public class TimeZoneBroadcastReceiver extends BroadcastReceiver {
	public static final int DEFAULT_ID;

	static {
		DEFAULT_ID = 0;
	}

	@Override public final void onReceive(final Context context, final Intent intent) {
		if (Intent.ACTION_TIMEZONE_CHANGED.equalsIgnoreCase(intent.getAction())) {
			final PreferenceStore userPreferences = UserPrefs.getInstance(context);
			// Null until the first change is seen. That case always triggers a sync.
			final String prefTimeZone = userPreferences.getString("PREF_TIMEZONE", null);

			final String timeZoneDefault = TimeZone.getDefault().getID();
			final long now = System.currentTimeMillis();

			// If the stored time zone is missing or has another offset, run the schedule sync task and store the new zone
			if (prefTimeZone == null || (TimeZone.getTimeZone(prefTimeZone).getOffset(now) != (TimeZone.getTimeZone(timeZoneDefault).getOffset(now)))) {
				AppExecutors.runBackground(new ScheduleSyncTask(context, 0));

				// Stored after the task is submitted. The task itself runs in the background.
				userPreferences.putString("PREF_TIMEZONE", timeZoneDefault);
			}
		}
	}
}
