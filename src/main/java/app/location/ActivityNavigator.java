package app.location;

import androidx.lifecycle.LifecycleOwner;

import app.helpers.AppHelper;

/**
 * {@link navigation.ActivityNavigator} under the name these callers use.
 */
public class ActivityNavigator extends navigation.ActivityNavigator {

    public ActivityNavigator(int baseCode, int settingsOffset, boolean background, AppHelper callback, LifecycleOwner owner) {
        super(baseCode, settingsOffset, background, callback, owner);
    }

    /** The location flow started again, under the name the reorder dialog uses. */
    public static void request(navigation.ActivityNavigator navigator, LifecycleOwner owner) {
        start(navigator, owner);
    }
}
