package notifications;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.util2.UserPreferences;

/**
 * Holds the notification center's message list.
 */
public class NotificationsViewModel extends AndroidViewModel {
    public NotificationsLiveData messages;

    public NotificationsViewModel(Application application) {
        super(application);
    }

    /** The message list, created on the first call; the flag is not used here. */
    public NotificationsLiveData get(boolean create) {
        if (messages == null) {
            messages = new NotificationsLiveData(UserPreferences.getShareId(getApplication()));
        }
        return messages;
    }

    /** Loads the messages of the trip (see NotificationsLiveData.load); -1 loads all of them. */
    public void load(int tripId, boolean forTrip) {
        get(true).load(tripId, forTrip);
    }
}
