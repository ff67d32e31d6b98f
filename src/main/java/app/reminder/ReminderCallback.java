/*
 * Adapts the dialog to AppHelper callbacks: type 0 dismisses the dialog, serving as the
 * navigator's callback, and any other type requests a location under tag 731 for
 * onLocationReceived.
 */
package app.reminder;

import app.helpers.AppHelper;
import app.location4.LocationHelper;

public final class ReminderCallback
        extends AppHelper {
    public final int callbackType;
    public final LocateTravelerDialog dialog;

    public ReminderCallback(LocateTravelerDialog dialog, int callbackType) {
        this.callbackType = callbackType;
        this.dialog = dialog;
    }

    @Override
    public final void execute() {
        switch (callbackType) {
            case 0: {
                LocateTravelerDialog dialog = this.dialog;
                dialog.dismiss();
                break;
            }
            default: {
                LocateTravelerDialog dialog = this.dialog;
                LocationHelper.requestLocation(731, true, true, dialog);
            }
        }
    }
}
