package app.work;

import android.content.Context;

import com.google.common.base.Preconditions;

import app.location.work.TravelUtils;

/**
 * Two helpers under one short name: c removes every geofence and scheduled notification of the
 * trips (TravelUtils.cancelAllGeofences), j checks an argument (Guava's
 * Preconditions.checkArgument).
 */
public final class w_2 {

    public static void c(Context context) {
        TravelUtils.cancelAllGeofences(context);
    }

    public static void j(boolean expression, String template, Object first, Object second) {
        Preconditions.checkArgument(expression, template, first, second);
    }
}
