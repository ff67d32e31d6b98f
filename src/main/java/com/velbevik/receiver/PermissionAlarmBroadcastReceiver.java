/*
 * Runs a background ScheduleSyncTask when the system reports a change in the exact-alarm
 * permission state and AppUtils.canScheduleExactAlarms now allows exact alarms; a revoked
 * permission starts nothing.
 */
package com.velbevik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import compat.SdkVersions;
import app.concurrent.AppExecutors;
import task.ScheduleSyncTask;
import util.AppUtils;

public class PermissionAlarmBroadcastReceiver extends BroadcastReceiver {
	
	@Override public final void onReceive(final Context context, final Intent intent) {
		if (SdkVersions.isAtLeastS() && "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED".equalsIgnoreCase(intent.getAction())) {
			if (AppUtils.canScheduleExactAlarms(context)) {
				AppExecutors.runBackground(new ScheduleSyncTask(context, 0));
			}
		}
	}
}
