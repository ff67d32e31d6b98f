package launch;

import androidx.fragment.app.Fragment;

/**
 * Starts the request of a navigation.ActivityNavigator from a fragment.
 */
public final class ActivityNavigator {
    public static void launch(navigation.ActivityNavigator request, Fragment fragment) {
        navigation.ActivityNavigator.start(request, fragment);
    }
}
