/*
 * Lets subclasses supply viewpager2 pages through the abstract m: createFragment forwards each
 * page position to m unchanged and returns its fragment.
 */
package y6;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/** viewpager2's FragmentStateAdapter: m(position) builds the page's fragment. */
public abstract class c_2 extends FragmentStateAdapter {
    public c_2(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public abstract Fragment m(int position);

    @Override
    public Fragment createFragment(int position) {
        return m(position);
    }
}
