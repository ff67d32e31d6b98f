/*
 * Receives geofence transition intents and hands them to a background ActionTask. Also offers a
 * helper that collects the request ids of the geofences that triggered an event.
 */
package com.velbevik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.concurrent.AppExecutors;
import app.locale.UserPrefs;
import app.task.ActionTask;
import util.AppUtils;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

/**
 * Listener for geofence transition changes.
 * Receives geofence transition events from Location Services in the form of an Intent.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

	public static String[] getTriggeredGeofenceIds(final GeofenceBroadcastReceiver geofenceBroadcast, final GeofencingEvent geofencingEvent) {
		final List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
		// Returns null, not an empty array, when AppUtils.isEmptyList reports no triggering
		// geofences, so callers must check for null.
		if (AppUtils.isEmptyList(triggeringGeofences)) {
			return null;
		}

		final String[] geofenceIds = new String[triggeringGeofences.size()];
		int index = 0;
		for (final Geofence geofence : triggeringGeofences) {
			    geofenceIds[index] = geofence.getRequestId();
			    index++;
		}
		return geofenceIds;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		try {
			// Work starts only when the "IS_GEOFENCE_ACTIVATED" preference is true or the intent's
			// "MODE" extra is 1. With neither (for example a missing MODE, read as -1), the event
			// is ignored.
			if (UserPrefs.getInstance(context).getBoolean("IS_GEOFENCE_ACTIVATED", false)
				|| intent.getIntExtra("MODE", -1) == 1) {
				AppExecutors.runBackground(new ActionTask(this,intent,context,4));
			}
		} catch (final Exception ex) {
		}
	}
}
