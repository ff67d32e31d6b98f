/*
 * Five static entry points, each of which ignores the activity argument. Each posts the code
 * through the inherited post of app.events.Navigator, so all five act the same for a given code.
 */
package app.navigation;

import androidx.fragment.app.FragmentActivity;

/** The screen event bus of app.events.Navigator, under the name these screens use. */
public class Navigator extends app.events.Navigator {

    public static void openScreen(int code, FragmentActivity activity) {
        post(code);
    }

    public static void sendResult(int code, FragmentActivity activity) {
        post(code);
    }

    public static void navigate(int code, FragmentActivity activity) {
        post(code);
    }

    public static void navigateTo(int code, FragmentActivity activity) {
        post(code);
    }

    public static void sendEvent(int code, FragmentActivity activity) {
        post(code);
    }
}
