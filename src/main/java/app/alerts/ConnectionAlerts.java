package app.alerts;

import androidx.fragment.app.FragmentActivity;

import app.net.NetworkState;

/** Checks the connection and, when offline, tells the user to try again later. */
public final class ConnectionAlerts {
    private ConnectionAlerts() {
    }

    public static boolean isConnectedOrShowLater(int messageId, FragmentActivity activity) {
        if (NetworkState.isInternetAvailable(activity)) {
            return true;
        }
        AlertHelper.showAlert(messageId, activity);
        return false;
    }
}
