package permission;

import com.velbevik.view.guide.GuideActivityFragment;

import app.guide.utils.GuideUtilsKt;
import pending.ResultLauncher;

/**
 * The positive answers of the guide screen's camera permission prompts, with the codes the
 * permission prompts use: 4480000 asks for the permission again, 4490000 opens the app's settings.
 */
public class PermissionResults {

    public static void handlePermissionResult(int requestCode, ResultLauncher permissionLauncher,
                                              ResultLauncher settingsLauncher, GuideActivityFragment fragment) {
        if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
            return;
        }
        if (requestCode == 4480000) {
            // The grants arrive in GuideCallback kind 2.
            GuideUtilsKt.launchPermissionRequest(new String[]{"android.permission.CAMERA"}, permissionLauncher);
        } else if (requestCode == 4490000) {
            // The return from the settings arrives in GuideCallback kind 3, which checks again.
            utils.AppUtils.openAppSettings(settingsLauncher, fragment);
        }
    }
}
