package utils;

import androidx.fragment.app.Fragment;

/**
 * Whether a fragment can still touch its views and activity.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    public static boolean isFragmentUnavailable(Fragment fragment) {
        return fragment == null || !fragment.isAdded() || fragment.isDetached() || fragment.isRemoving()
                || fragment.getActivity() == null || fragment.getActivity().isFinishing();
    }
}
