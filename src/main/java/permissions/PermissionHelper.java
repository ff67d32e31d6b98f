/*
 * Gives ActivityNavigator's static permission steps the names the settings screen calls. Each
 * static method forwards its arguments unchanged and in the same order to the matching
 * ActivityNavigator method: start, handlePositive, handleNegative or handleNeutral.
 */
package permissions;

import androidx.lifecycle.LifecycleOwner;

import app.helpers.AppHelper;
import navigation.ActivityNavigator;

/**
 * The location permission flow of {@link ActivityNavigator}, with the names the settings screen
 * uses for its steps.
 */
public class PermissionHelper extends ActivityNavigator {

    /**
     * Passes all five values straight to ActivityNavigator, keeping its parameter order.
     */
    public PermissionHelper(int baseCode, int settingsOffset, boolean background, AppHelper callback, LifecycleOwner owner) {
        super(baseCode, settingsOffset, background, callback, owner);
    }

    public static void onConfirmed(ActivityNavigator navigator, LifecycleOwner owner) {
        start(navigator, owner);
    }

    public static void onPositiveClick(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handlePositive(code, owner, navigator);
    }

    public static void onNegativeClick(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handleNegative(code, owner, navigator);
    }

    public static void onNeutralClick(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handleNeutral(code, owner, navigator);
    }
}
