package app.work;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * When the location settings do not allow the updates, an activity shows the system dialog that
 * turns location on.
 */
public class LocationSettingsFailureListener implements OnFailureListener {
    public final Context context;

    public LocationSettingsFailureListener(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Exception e) {
        if (e instanceof ResolvableApiException && context instanceof Activity && !((Activity) context).isFinishing()) {
            try {
                ((ResolvableApiException) e).startResolutionForResult((Activity) context, 0);
            } catch (IntentSender.SendIntentException ignored) {
                // The dialog can't be shown; updates stay off.
            }
        }
    }
}
