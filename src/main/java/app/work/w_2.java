package app.work;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.velbevik.receiver.CheckInFlightBroadcastReceiver;

/**
 * Two helpers under one short name: c cancels the check-in alarms of every trip, j checks an
 * argument (Guava's Preconditions.checkArgument).
 */
public final class w_2 {

    public static void c(Context context) {
        CheckInFlightBroadcastReceiver.rescheduleAll(-1, context);
    }

    public static void j(boolean expression, String template, Object first, Object second) {
        Preconditions.checkArgument(expression, template, first, second);
    }
}
