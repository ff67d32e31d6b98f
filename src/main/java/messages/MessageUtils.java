package messages;

import com.velbevik.view.guide.GuideActivityFragment;

import app.guide.utils.GuideUtilsKt;

/**
 * What the guide screen does when the camera permission is refused: the app's settings open, where
 * the user can grant it; on the way back GuideCallback kind 3 checks again.
 */
public class MessageUtils {

    public static void onPermissionDenied(GuideActivityFragment fragment) {
        if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
            return;
        }
        utils.AppUtils.openAppSettings(fragment.augmentedRealityLauncher, fragment);
    }
}
