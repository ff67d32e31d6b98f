/*
 * Turns location permission outcomes on the trip entry screen into stored values under the "UTA"
 * key. The AppHelper hooks forward onPermissionResult to a, onDenied to b and requestPermission to
 * c, and each of these writes its own value through AppPrefs.dlPrefs.
 */
package app.trip4;

import app.helpers.AppHelper;

import android.content.Context;

import app.helpers2.TravelUtils;
import app.util2.AppPrefs;
import app.util2.AppUtils;

import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.workers.location.BaseLocationWorker;

import device.DeviceUtils;

public final class TripEntryLocationCallback extends AppHelper implements nc.b_2 {
    public final TripEntryActivity activity;

    public TripEntryLocationCallback(TripEntryActivity tripEntryActivity) {
        this.activity = tripEntryActivity;
    }

    @Override // nc.b_2
    public void a() {
        TripEntryActivity tripEntryActivity = this.activity;
        Context applicationContext = tripEntryActivity.getApplicationContext();
        AppPrefs.dlPrefs(applicationContext).setValue(2, "UTA");
        // Only the granted path schedules the location workers. It then shows the location-off
        // dialog when the device passes isAtLeastQ and holds both fine and coarse location.
        BaseLocationWorker.scheduleWorkers(applicationContext);
        if (DeviceUtils.isAtLeastQ() && AppUtils.hasFineAndCoarseLocation(applicationContext)) {
            TravelUtils.showLocationOffDialog(4400000, tripEntryActivity);
        }
    }

    @Override // nc.b_2
    public void b() {
        AppPrefs.dlPrefs(this.activity.getApplicationContext()).setValue(4, "UTA");
    }

    @Override // nc.b_2
    public void c() {
        AppPrefs.dlPrefs(this.activity.getApplicationContext()).setValue(3, "UTA");
    }

    /** As the nearby request's callback. */
    @Override // app.helpers.AppHelper
    public final void onDenied() {
        b();
    }

    /** Background location granted as well. */
    @Override // app.helpers.AppHelper
    public final void onPermissionResult() {
        a();
    }

    @Override // app.helpers.AppHelper
    public final void requestPermission() {
        c();
    }
}
