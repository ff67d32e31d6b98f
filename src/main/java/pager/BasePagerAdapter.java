package pager;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/** A pager of fragments (ViewPager2's FragmentStateAdapter) that its subclasses fill. */
public abstract class BasePagerAdapter extends FragmentStateAdapter {
    public BasePagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
