package app.fragments;

import androidx.fragment.app.Fragment;

/** Whether a fragment can still touch its views and activity. */
public class FragmentChecks {
    protected FragmentChecks() {
    }

    /** A fragment that is gone, going, not added or without an activity is unavailable. */
    public static boolean isFragmentUnavailable(Fragment fragment) {
        return fragment == null || !fragment.isAdded() || fragment.isRemoving() || fragment.isDetached()
                || fragment.getActivity() == null || fragment.getActivity().isFinishing();
    }
}
