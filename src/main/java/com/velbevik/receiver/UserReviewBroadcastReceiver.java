/*
 * Builds the user-review alarm intent with the ".action.URR" suffix. When a broadcast with a
 * matching action arrives, it starts a CursorTask on a background thread with the received intent.
 */
package com.velbevik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.concurrent.AppExecutors;
import app.task.CursorTask;
import app.work.RequestHeaders;

import com.google.android.gms.internal.firebase_auth_api.a_2;

public class UserReviewBroadcastReceiver extends BroadcastReceiver {
	public static final int DEFAULT_ID;

	static {
		DEFAULT_ID = 0;
	}

	public static Intent buildReviewIntent(final int voyageId, final Context context) {
		String action = a_2.l(context, new StringBuilder(), ".action.URR");
		Intent alarmIntent = RequestHeaders.buildIntent(voyageId, action, UserReviewBroadcastReceiver.class, context);
		return alarmIntent;
	}
	
	@Override public final void onReceive(final Context context, final Intent intent) {
		String action = a_2.l(context, new StringBuilder(), ".action.URR");
		if (action.equalsIgnoreCase(intent.getAction())) {
			// Intents with any other action, or none, are ignored, and no work is done on the
			// receiver's own thread.
			AppExecutors.runBackground(new CursorTask(context, intent, false, 9));
		}
	}
}
