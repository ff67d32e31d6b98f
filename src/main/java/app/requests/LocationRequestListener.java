package app.requests;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.gps.LocationCallbackDispatcher;
import app.location4.LocationHelper;
import media.ebml.ConfigHolder;

/**
 * The outcome of a fresh location request: when the updates could not be requested, they are
 * removed and a user-started wait ends.
 */
public class LocationRequestListener implements OnCompleteListener<Object> {
    public final boolean fromUser;
    public final LifecycleOwner owner;
    public final LocationCallbackDispatcher dispatcher;
    public final ConfigHolder holder;

    public LocationRequestListener(boolean fromUser, LifecycleOwner owner, LocationCallbackDispatcher dispatcher, ConfigHolder holder) {
        this.fromUser = fromUser;
        this.owner = owner;
        this.dispatcher = dispatcher;
        this.holder = holder;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (!task.isSuccessful()) {
            LocationHelper.stopLocationUpdates(dispatcher, owner);
            if (fromUser) {
                holder.notifyLocationWaitingEnd();
            }
        }
    }
}
