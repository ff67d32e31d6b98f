package launch;

import androidx.fragment.app.Fragment;

/**
 * Starts the request of a prompt.ActivityNavigator from a fragment.
 */
public final class ActivityNavigator {
    public static void launch(prompt.ActivityNavigator request, Fragment fragment) {
        prompt.ActivityNavigator.start(request, fragment);
    }
}
