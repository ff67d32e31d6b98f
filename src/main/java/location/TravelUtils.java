package location;

import android.content.Context;
import android.widget.Toast;

import app.guide.utils.GuideUtilsKt;

import com.velbevik.view.guide.GuideActivityFragment;

/**
 * Toasts and the camera permission request of the guide screen.
 */
public final class TravelUtils {
    public static void showToast(Context context, int duration, String text) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showCameraPermissionDialog(GuideActivityFragment fragment) {
        GuideUtilsKt.launchPermissionRequest(new String[]{"android.permission.CAMERA"}, fragment.augmentedRealityLauncher);
    }
}
