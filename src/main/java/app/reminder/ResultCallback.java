/*
 * Receives activity results for the reminder dialog: index 0 serves the action holder and index 1
 * the permissions launcher. Both end the validate button's waiting state through
 * stopValidationWaiting.
 */
package app.reminder;

import app.pending.ActivityResult;
import app.pending.ActivityResultCallback;

public final class ResultCallback
        implements ActivityResultCallback {
    public final int index;
    public final LocateTravelerDialog dialog;

    public ResultCallback(LocateTravelerDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        switch (index) {
            case 0: {
                LocateTravelerDialog dialog = this.dialog;
                // stopValidationWaiting returns early if the fragment is unavailable, so late
                // results do not reach nulled views.
                dialog.stopValidationWaiting();
                return;
            }
            default: {
                LocateTravelerDialog dialog = this.dialog;
                dialog.stopValidationWaiting();
                return;
            }
        }
    }
}
