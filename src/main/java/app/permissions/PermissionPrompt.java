package app.permissions;

import android.content.Context;
import android.content.Intent;

import app.guide.utils.GuideUtilsKt;
import app.pending.ActivityResultLauncher;

/** Opens the app's notification settings page once the user has agreed to be notified. */
public class PermissionPrompt {

    /**
     * Launches the settings page through the owner's registered launcher. The splash screen passes
     * true (it shows the page as the app starts), the notification dialog false; the page is the
     * same for both.
     */
    public static void show(boolean atStart, ActivityResultLauncher launcher, Object owner) {
        Context context = GuideUtilsKt.getHostContext(owner);
        if (context == null) {
            return;
        }
        GuideUtilsKt.launchActivityResult(new Intent()
                .setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                .putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName()), launcher);
    }
}
