/*
 * Adds more alias names for start and release, and varargs click handlers that pass one button
 * code to every navigator given. Each navigator acts only on codes it owns, so those that did not
 * issue the dialog ignore it, and null entries are skipped by the null-tolerant handlers.
 */
package navigator;

import androidx.lifecycle.LifecycleOwner;

import app.helpers.AppHelper;

/**
 * The location flow of navigation.ActivityNavigator, with the forms of the screens that hold
 * several navigators, one per request code, and hand each dialog button to all of them.
 */
public class ActivityNavigator extends navigation.ActivityNavigator {

    public ActivityNavigator(int baseCode, int settingsOffset, boolean background, AppHelper callback, LifecycleOwner owner) {
        super(baseCode, settingsOffset, background, callback, owner);
    }

    /**
     * dispose and stopTimer release the navigator; show and startTimer run start; owner is
     * ignored.
     */
    public static void dispose(ActivityNavigator navigator) {
        release(navigator);
    }

    public static void show(ActivityNavigator navigator, LifecycleOwner owner) {
        start(navigator, owner);
    }

    public static void startTimer(ActivityNavigator navigator, LifecycleOwner owner) {
        start(navigator, owner);
    }

    public static void stopTimer(ActivityNavigator navigator) {
        release(navigator);
    }

    public static void handlePositiveBtn(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handlePositive(code, owner, navigator);
    }

    public static void handleNegativeBtn(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handleNegative(code, owner, navigator);
    }

    public static void handleNeutralBtn(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handleNeutral(code, owner, navigator);
    }

    /**
     * Navigators get the code in order; two whose codes coincide would both act on one click.
     */
    public static void handlePositiveClick(int code, LifecycleOwner owner, ActivityNavigator... navigators) {
        for (ActivityNavigator navigator : navigators) {
            handlePositive(code, owner, navigator);
        }
    }

    public static void handleNegativeClick(int code, LifecycleOwner owner, ActivityNavigator... navigators) {
        for (ActivityNavigator navigator : navigators) {
            handleNegative(code, owner, navigator);
        }
    }

    public static void handleNeutralClick(int code, LifecycleOwner owner, ActivityNavigator... navigators) {
        for (ActivityNavigator navigator : navigators) {
            handleNeutral(code, owner, navigator);
        }
    }
}
