package app.connectivity;

import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.alerts.AlertHelper;
import app.net.NetworkState;
import com.globus.cosmos.guides.R;

/** Connection checks that tell the user when the device is offline. */
public final class ConnectionCheck {
    private ConnectionCheck() {
    }

    /** Offline: a message to try later. */
    public static boolean isConnectedOrShowLater(int messageId, Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (NetworkState.isInternetAvailable(activity)) {
            return true;
        }
        AlertHelper.showAlert(messageId, activity);
        return false;
    }

    /** Offline: a message with a way to the network settings. */
    public static boolean isConnectedOrShowSettings(int messageId, FragmentActivity activity) {
        if (NetworkState.isInternetAvailable(activity)) {
            return true;
        }
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(messageId)
                    .setNegativeButton(R.string.Cancel, null)
                    .setPositiveButton(R.string.Settings, (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)))
                    .show();
        }
        return false;
    }
}
