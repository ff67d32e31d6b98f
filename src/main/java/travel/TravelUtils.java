package travel;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import app.guide.store.TripDatabase;

/**
 * The travel helpers of app.location.work.TravelUtils, with the few that their callers here ask
 * for under other names.
 */
public abstract class TravelUtils extends app.location.work.TravelUtils {

    /** Makes subjectId the one subject the user has selected on the map. */
    public static void setZscoreSelected(int subjectId, TripDatabase db) {
        db.execSqlSafely("update zsubject set ZISSELECTEDBYUSER = (zidmtrip = ?)",
                new String[]{String.valueOf(subjectId)});
    }

    /** Shows the string resId as a toast on the main thread; a null context shows nothing. */
    public static void showToastResource(int resId, Context context, int duration) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, resId, duration).show());
    }

    /** Opens what a contextual notification points at. */
    public static void openNotification(Intent intent, JSONObject notificationData, FragmentActivity activity) {
        handleActionItem(intent, notificationData, activity);
    }
}
