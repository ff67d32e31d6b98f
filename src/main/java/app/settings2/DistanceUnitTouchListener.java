/*
 * Touch listener that writes a pair of settings on each touch. With clickId 0 it sets AppSettings'
 * isNewUser and the distance_unit_key preference to true; with any other id it sets both to false.
 */
package app.settings2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.locale.UserPrefs;
import app.util2.AppSettings;

public final class DistanceUnitTouchListener implements View.OnTouchListener {
    public final int clickId;
    public final Context context;

    public DistanceUnitTouchListener(Context context, int clickId) {
        this.clickId = clickId;
        this.context = context;
    }


    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (clickId) {
            case 0:
                Context c = context;
                AppSettings.getInstance(c).isNewUser = true;
                UserPrefs.getInstance(c).putBoolean("distance_unit_key", true);
                break;
            default:
                c = context;
                AppSettings.getInstance(c).isNewUser = false;
                UserPrefs.getInstance(c).putBoolean("distance_unit_key", false);
        }
        // Returning true consumes each touch event, so the writes repeat for every event of a
        // gesture and no click listener on the view receives it.
        return true;
    }
}
