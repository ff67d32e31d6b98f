/*
 * Builds one BrideNixRowFragment page per visit held by the list adapter. Each page gets its visit
 * and its display number through the fragment's arguments bundle.
 */
package bridenix;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import ui.list.FragmentListAdapter;
import app.visit2.Visit;

public final class BrideNixPagerAdapter extends FragmentListAdapter {

    public BrideNixPagerAdapter(FragmentManager fm, Lifecycle lifecycleOwner) {
        super(fm, lifecycleOwner);
    }

    /**
     * Passes position as 1-based, so the first visit gets 1. BrideNixRowFragment shows this
     * number and treats 1 specially.
     */
    @Override
    public final Fragment createFragment(int position) {
        Visit visit = (Visit) getItem(position);
        Fragment fragment = new BrideNixRowFragment();
        Bundle args = new Bundle();
        // The keys "poi" and "position" must match the keys that BrideNixRowFragment.onCreate
        // reads back.
        args.putParcelable("poi", visit);
        args.putInt("position", position + 1);
        fragment.setArguments(args);
        return fragment;
    }
}
