package tabs;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** The tab mediator of the trip screen; see TabMediator. */
public class TabsMediator extends TabMediator {
    public TabsMediator(TabLayout tabLayout, ViewPager2 pager, TabLayoutMediator.TabConfigurationStrategy tabTitles) {
        super(tabLayout, pager, tabTitles);
    }
}
