package com.velbevik.view;

import app.helpers.AppHelper;
import app.location4.LocationHelper;

/**
 * Callback of the notification route navigators of {@link BaseNotificationActivity}: index 0
 * asks for the location that routes back to the saved travel location (721), index 1 for the one
 * that routes back to the ship (725).
 */
public final class LoginFragment extends AppHelper {
    public final BaseNotificationActivity activity;
    public final int index;

    public LoginFragment(BaseNotificationActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void execute() {
        LocationHelper.requestLocation(index == 0 ? 721 : 725, true, true, activity);
    }
}
