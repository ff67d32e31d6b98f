/*
 * Stores incoming messages in the "notif" cache database and later replays them as broadcasts.
 * sendMessageBroadcast sets a preference flag and sends the message intent to this receiver,
 * wrapped as extra "BCD_51", under the ".action.save" suffix; onReceive saves it through
 * CacheManager. Under the ".action.read" suffix, onReceive reads every row of T_MESSAGE and sends
 * each one back out as an ordered broadcast, with a ResultBroadcastReceiver as the final receiver.
 */
package com.velbevik.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.dispatch.CacheManager;
import app.locale.UserPrefs;
import app.guide.utils.StoragePaths;
import app.guide.store.TripDbHelper;
import sync.ResultBroadcastReceiver;

import com.bumptech.glide.d_2;
import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.velbevik.view.BaseInAppActivity;

import java.io.File;
import java.util.ArrayList;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
	public static final int DEFAULT_ID;

	static {
		DEFAULT_ID = 0;
	}

	public static void sendMessageBroadcast(final Intent intent, final BaseInAppActivity activity) {
		UserPrefs.getInstance(activity.getApplicationContext()).putBoolean("has_message_nis", true);
		final Intent broadcastIntent = new Intent(activity, NotificationBroadcastReceiver.class);
		broadcastIntent.setAction(activity.getPackageName() + ".action.save");
		broadcastIntent.putExtra("BCD_51", intent);
		activity.sendBroadcast(broadcastIntent);
	}
	
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (a_2.l(context, new StringBuilder(), ".action.save").equalsIgnoreCase(intent.getAction())) {
			final CacheManager cacheManager = new CacheManager(context, "notif");
			try {
				final Intent savedIntent = intent.getParcelableExtra("BCD_51");
				// Three modes (123124356, 1231243569, 1231435694) store "BCD_4" and "BCD_5". Mode
				// 123128358 stores "BCD_4" read as an int and turned into text, so a missing value
				// becomes "-1". Every other mode, including -1 when KEY_MODE is absent, stores
				// "BCD_2" and "BCD_51".
				final int notificationMode = savedIntent.getIntExtra("KEY_MODE", -1);
				if (notificationMode == 123128358) {
					final int notificationId = savedIntent.getIntExtra("BCD_N_1", -1);
					cacheManager.saveMessage("" + savedIntent.getIntExtra("BCD_4", -1), notificationId,
						savedIntent.getStringExtra("BCD_5"), savedIntent.getStringExtra("BCD_N_2"), notificationMode);
				} else if (notificationMode != 123124356 && notificationMode != 1231243569 && notificationMode != 1231435694) {
					final int notificationId = savedIntent.getIntExtra("BCD_N_1", -1);
					cacheManager.saveMessage(savedIntent.getStringExtra("BCD_2"), notificationId,
						savedIntent.getStringExtra("BCD_51"), savedIntent.getStringExtra("BCD_N_2"), notificationMode);
				} else {
					final int notificationId = savedIntent.getIntExtra("BCD_N_1", -1);
					cacheManager.saveMessage(savedIntent.getStringExtra("BCD_4"), notificationId,
						savedIntent.getStringExtra("BCD_5"), savedIntent.getStringExtra("BCD_N_2"), notificationMode);
				}
			} catch (final Exception ex) {
			} finally {
				// Closes the cache database whether saving succeeded or threw, for example on a
				// missing wrapped intent.
				cacheManager.closeDatabase();
			}
		} else if (a_2.l(context, new StringBuilder(), ".action.read").equalsIgnoreCase(intent.getAction())) {
			final ArrayList<Integer> notificationIds = new ArrayList<Integer>();
			final ArrayList<Integer> broadCastModes = new ArrayList<Integer>();
			final ContentValues values = new ContentValues();
			
			SQLiteOpenHelper helper;
			try {
				// If opening fails, the database file at basePath + "/rh" + "notif" is deleted and
				// opened once more. A second failure leaves helper null, the query below then
				// throws and is caught, and no broadcast is sent.
				helper = new TripDbHelper(context, "notif");
			} catch (final Exception ex) {
				// Delete the database file and try to open it again
				try {
					new File(new StringBuilder().append(StoragePaths.getInstance(context).basePath).append("/rh").append("notif")
						.toString()).delete();
					helper = new TripDbHelper(context, "notif");
				} catch (final Exception e) {
					helper = null;
				}
			}
			
			Cursor cursor = null;
			try {
				cursor = helper.getWritableDatabase().query("T_MESSAGE", new String[]{"ZNOTIFICATION_ID", "ZBROADCAST_MODE", "ZTITLE", "ZBUNDLE", "ZRAWDATA",},
					null, null, null, null, null);
			} catch (final Exception ex) {
			}
			
			// try-with-resources closes the cursor after the loop and accepts the null left by a
			// failed query.
			try (Cursor messages = cursor) {
				while (messages != null && messages.moveToNext()) {
					final Intent messageBroadCastIntent = new Intent("ba3.com.globus.cosmos.guides");
					final int broadCastMode = d_2.getInt("ZBROADCAST_MODE", messages);
					messageBroadCastIntent.putExtra("KEY_MODE", broadCastMode);
					
					final String bundle = d_2.getString("ZBUNDLE", messages);
					final String rawData = d_2.getString("ZRAWDATA", messages);
					
					// These four modes get the title and bundle back under "BCD_4" and "BCD_5",
					// the keys the save branch reads for them; all other modes get "BCD_2" and
					// "BCD_51".
					if (broadCastMode != 123124356 && broadCastMode != 123128358 && broadCastMode != 1231243569 && broadCastMode != 1231435694) {
						messageBroadCastIntent.putExtra("BCD_2", d_2.getString("ZTITLE", messages));
						messageBroadCastIntent.putExtra("BCD_51", bundle);
					} else {
						messageBroadCastIntent.putExtra("BCD_4", d_2.getString("ZTITLE", messages));
						messageBroadCastIntent.putExtra("BCD_5", bundle);
					}
					messageBroadCastIntent.putExtra("BCD_N_2", rawData);
					final int notificationId = d_2.getInt("ZNOTIFICATION_ID", messages);
					messageBroadCastIntent.putExtra("BCD_N_1", notificationId);
					// setPackage keeps the replayed broadcast inside this app. The ordered form
					// lets the ResultBroadcastReceiver, built with the mode, bundle and
					// notification id, run after every other receiver has handled it.
					messageBroadCastIntent.setPackage(context.getPackageName());
					
					context.sendOrderedBroadcast(messageBroadCastIntent, null, new ResultBroadcastReceiver(broadCastMode, bundle, notificationId), null, 0, null, null);
				}
			} catch (final Exception ex) {
			} finally {
				if (helper != null) {
					helper.close();
				}
			}
		}
	}
}
