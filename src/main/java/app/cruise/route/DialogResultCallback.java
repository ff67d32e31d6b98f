/*
 * Receives results from the permission launcher (action 0) and the ObjectHolder (action 1). Every
 * action only calls resetValidation, so the validate button stops waiting whatever the result. The
 * result is cast to ActivityResult, so any other type throws ClassCastException.
 */
package app.cruise.route;

import results.ResultCallback;
import app.pending.ActivityResult;

public final class DialogResultCallback implements ResultCallback {
    public final int action;
    public final CruiseRouteMapDialog dialog;

    public DialogResultCallback(CruiseRouteMapDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Object obj) {
        int mode = this.action;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (mode) {
            case 0:
                this.dialog.resetValidation();
                return;
            default:
                this.dialog.resetValidation();
                return;
        }
    }
}
