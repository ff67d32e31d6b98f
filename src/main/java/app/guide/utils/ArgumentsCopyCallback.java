package app.guide.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

public final class ArgumentsCopyCallback implements FragmentOnAttachListener {

    public final Fragment fragment;

    public ArgumentsCopyCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs once: it copies the host's arguments to the attached fragment, then unregisters itself
     * from the child manager.
     */
    @Override
    public final void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        fragment.setArguments(this.fragment.getArguments());
        this.fragment.getChildFragmentManager().removeFragmentOnAttachListener(this);
    }
}
