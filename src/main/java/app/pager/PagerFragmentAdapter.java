package app.pager;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * A ViewPager2 adapter whose pages are fragments kept by the given fragment manager and lifecycle.
 */
public abstract class PagerFragmentAdapter extends FragmentStateAdapter {

    public PagerFragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
