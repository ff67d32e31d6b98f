/*
 * Receives activity results for NotificationCenterDialog and picks the follow-up by action: action
 * 0 refreshes the notification banner, and any other action refreshes the alarm banner and then
 * opens the permission screen.
 */
package app.notification.dialog;

import app.pending.ActivityResult;
import app.pending.ActivityResultCallback;

import navigation.Navigator;

public final class DialogCallback implements ActivityResultCallback {
    public final int action;
    public final NotificationCenterDialog dialog;

    public DialogCallback(NotificationCenterDialog notificationCenterDialog, int i) {
        this.action = i;
        this.dialog = notificationCenterDialog;
    }

    @Override // app.pending.ActivityResultCallback
    public final void onResult(Object obj) {
        int i = this.action;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (i) {
            case 0:
                this.dialog.updateNotificationState();
                return;
            default:
                // The dialog passes this callback with action 1 to registerPermissionsLauncher;
                // request code 901 and the dialog's activity go to Navigator.openPermissionScreen.
                NotificationCenterDialog notificationCenterDialog = this.dialog;
                notificationCenterDialog.updateAlarmState();
                Navigator.openPermissionScreen(901, notificationCenterDialog.getActivity());
                return;
        }
    }
}
