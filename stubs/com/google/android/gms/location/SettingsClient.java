/*
 * Stand-in for Play services' location settings client (play-services-location): the settings
 * allow the requests when location is on and, for high accuracy, the GPS provider too. Otherwise
 * the check fails with a resolution that opens the platform's location settings.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<Void> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean allowed = LocationManagerCompat.isLocationEnabled(manager);
        for (LocationRequest locationRequest : request.requests) {
            allowed &= locationRequest.priority != Priority.PRIORITY_HIGH_ACCURACY
                    || manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        if (allowed) {
            return Tasks.forResult(null);
        }
        PendingIntent settings = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(
                new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, settings)));
    }
}
