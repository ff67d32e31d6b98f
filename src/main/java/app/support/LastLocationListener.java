package app.support;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

import app.location4.LocationHelper;

/**
 * Receives the fused provider's last known location; a missing or unusable one leads to a fresh
 * request (LocationHelper.handleLocation).
 */
public class LastLocationListener implements OnSuccessListener<Location> {
    public final boolean fromUser;
    public final boolean validate;
    public final media.ebml.ConfigHolder holder;
    public final androidx.lifecycle.LifecycleOwner owner;

    public LastLocationListener(boolean a0, boolean a1, media.ebml.ConfigHolder a2, androidx.lifecycle.LifecycleOwner a3) {
        this.fromUser = a0;
        this.validate = a1;
        this.holder = a2;
        this.owner = a3;
    }

    @Override
    public void onSuccess(Location location) {
        // retry as for a cached fix: an out-of-bounds location starts one more request.
        LocationHelper.handleLocation(location, fromUser, true, validate, holder, owner);
    }
}
