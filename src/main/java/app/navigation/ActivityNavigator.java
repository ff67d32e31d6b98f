/*
 * Extends navigation.ActivityNavigator with a pass-through constructor and static helpers. launch,
 * show and navigateTo all call the inherited start with the same arguments, so they behave alike.
 * The three handle methods run the inherited handler for one button code on the first navigator
 * and then on the second.
 */
package app.navigation;

import androidx.lifecycle.LifecycleOwner;

import app.helpers.AppHelper;

/**
 * The location flow of navigation.ActivityNavigator, with the forms of the screens that hold two
 * navigators and hand each dialog button to both.
 */
public class ActivityNavigator extends navigation.ActivityNavigator {

    public ActivityNavigator(int baseCode, int settingsOffset, boolean background, AppHelper callback, LifecycleOwner owner) {
        super(baseCode, settingsOffset, background, callback, owner);
    }

    public static void launch(navigation.ActivityNavigator navigator, LifecycleOwner owner) {
        start(navigator, owner);
    }

    public static void show(navigation.ActivityNavigator navigator, LifecycleOwner owner) {
        start(navigator, owner);
    }

    public static void navigateTo(navigation.ActivityNavigator navigator, LifecycleOwner owner) {
        start(navigator, owner);
    }

    /**
     * This calls the inherited three-argument overload once per navigator, first and then second;
     * it is not this method calling itself.
     */
    public static void handlePositive(int code, LifecycleOwner owner, navigation.ActivityNavigator first, navigation.ActivityNavigator second) {
        handlePositive(code, owner, first);
        handlePositive(code, owner, second);
    }

    public static void handleNegative(int code, LifecycleOwner owner, navigation.ActivityNavigator first, navigation.ActivityNavigator second) {
        handleNegative(code, owner, first);
        handleNegative(code, owner, second);
    }

    public static void handleNeutral(int code, LifecycleOwner owner, navigation.ActivityNavigator first, navigation.ActivityNavigator second) {
        handleNeutral(code, owner, first);
        handleNeutral(code, owner, second);
    }
}
