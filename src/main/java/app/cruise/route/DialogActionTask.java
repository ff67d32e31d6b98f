/*
 * Runs work for the dialog when AppHelper calls execute. Mode 0 dismisses the dialog; any other
 * mode requests the location with code 731, which CruiseRouteMapDialog.onLocationReceived handles.
 */
package app.cruise.route;

import app.helpers.AppHelper;
import app.location4.LocationHelper;

public final class DialogActionTask extends AppHelper {
    public final int mode;
    public final CruiseRouteMapDialog dialog;

    public DialogActionTask(CruiseRouteMapDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void execute() {
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                LocationHelper.requestLocation(731, true, true, this.dialog);
                return;
        }
    }
}
