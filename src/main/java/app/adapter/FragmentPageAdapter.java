package app.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * A ViewPager2 adapter that shows one fragment per page: viewpager2's FragmentStateAdapter.
 */
public abstract class FragmentPageAdapter extends FragmentStateAdapter {

    public FragmentPageAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
