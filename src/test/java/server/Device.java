package server;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.poi3.UserProfile;
import app.util2.UserPreferences;

/** What the user's device gives the tests: a network, and the user that a login stores. */
public final class Device {

    private Device() {
    }

    /**
     * The device is online, as the app's connection checks ask and as WorkManager checks it for work
     * that needs the network; callbacks already registered hear of it.
     */
    public static void online(Context context) {
        online(context, true);
    }

    /**
     * Online as {@link #online(Context)}, or, not validated, online only for the app's own connection
     * checks: WorkManager then runs no work that needs the network.
     */
    public static void online(Context context, boolean validated) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        if (validated) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(cm.getActiveNetwork(), caps);
        }
    }

    /** The signed-in traveller (user 42), as the login stores the account. */
    public static void signIn(Context context) {
        UserProfile user = new UserProfile();
        user.zipCode = 1;
        user.country = "secret-key";
        user.street = "Traveller";
        user.sortOrder = 42;
        UserPreferences.getInstance(context).saveUserData(user, context);
    }
}
