/*
 * Requests a location fix on a BaseNotificationActivity when run as an AppHelper task. Mode
 * chooses the request code: 0 passes 725 and any other value passes 721, both with the flags true
 * and false.
 */
package com.velbevik.view;

import app.helpers.AppHelper;

public final class LocationRequestTask extends AppHelper {
    public final BaseNotificationActivity activity;
    public final int mode;

    public LocationRequestTask(BaseNotificationActivity baseNotificationActivity, int mode) {
        this.mode = mode;
        this.activity = baseNotificationActivity;
    }

    @Override // app.helpers.AppHelper
    public final void execute() {
        int mode = this.mode;
        BaseNotificationActivity baseNotificationActivity = this.activity;
        switch (mode) {
            case 0:
                baseNotificationActivity.requestLocation(725, true, false);
                return;
            default:
                baseNotificationActivity.requestLocation(721, true, false);
                return;
        }
    }
}
