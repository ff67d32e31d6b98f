/*
 * One click listener class serves NotificationCenterDialog, with the action fixed at construction:
 * the dialog wires 0 to the back button, 1 to the edit button, 2 to the alarm switch and 3 to the
 * notification switch.
 */
package app.notification.dialog;

import android.view.View;

import app.helpers2.TravelUtils;
import app.itinerary.action.DeepLink;
import app.util2.AppUtils;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationCenterDialog dialog;

    public DialogClickListener(NotificationCenterDialog dialog, int i) {
        this.action = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.setEditing(!this.dialog.editing);
                return;
            case 2:
                // If exact alarms can't be scheduled, the permission dialog is shown only on
                // Android S and later; if they can, the alarm banner is set to GONE.
                NotificationCenterDialog the = this.dialog;
                if (!AppUtils.canScheduleExactAlarms(the.getContext())) {
                    if (app.camera.factory.AppUtils.isAtLeastS()) {
                        TravelUtils.showAlarmPermissionDialog(the);
                    }
                } else {
                    the.alarmDisableLayout.setVisibility(8);
                }
                return;
            default:
                // Any other action requests notification permission through the dialog's
                // confirmHelper when it is missing, and otherwise hides the notification banner.
                NotificationCenterDialog the2 = this.dialog;
                if (!AppUtils.hasNotificationPermission(the2.getContext())) {
                    DeepLink.requestNotificationPermission(false, the2.confirmHelper, the2);
                } else {
                    the2.notificationDisableLayout.setVisibility(8);
                }
                return;
        }
    }
}
