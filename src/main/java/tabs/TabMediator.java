/*
 * Wraps Material's TabLayoutMediator, built from a tab layout, a ViewPager2 and a title strategy.
 * attach links the tabs to the pager and detach undoes the link.
 */
package tabs;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Keeps a tab strip in step with a pager (Material's TabLayoutMediator). */
public class TabMediator {
    public final TabLayoutMediator mediator;

    public TabMediator(TabLayout tabLayout, ViewPager2 pager, TabLayoutMediator.TabConfigurationStrategy tabTitles) {
        this.mediator = new TabLayoutMediator(tabLayout, pager, tabTitles);
    }

    public void attach() {
        // The pager needs its adapter before this call, and a second attach without a detach
        // throws IllegalStateException.
        mediator.attach();
    }

    public void detach() {
        mediator.detach();
    }
}
