/*
 * Small static checks and actions on the device: network access, whether it has a camera, and
 * hiding the soft keyboard.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import net.Connectivity;

/** Questions about the device: network, camera, keyboard. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean isInternetAvailable(Context context) {
        return Connectivity.isInternetAvailable(context);
    }

    public static boolean hasCamera(Context context) {
        // FEATURE_CAMERA_ANY counts any camera, facing front or back or external.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static void hideKeyboard(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's token still lets the keyboard be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the system returns no input service, nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
