package app.nav;

import androidx.fragment.app.FragmentActivity;

/** The screen event bus of app.events.Navigator, under the name these screens use. */
public class Navigator extends app.events.Navigator {

    public static void handleCode(int code, FragmentActivity activity) {
        post(code);
    }
}
