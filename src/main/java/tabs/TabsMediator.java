package tabs;

import androidx.viewpager2.widget.ViewPager2;
import app.thread.SessionListener;
import com.google.android.material.tabs.TabLayout;

public class TabsMediator {
    public TabsMediator(TabLayout arg0, ViewPager2 arg1, SessionListener arg2) {
    }

    public Object attach() {
        return null;
    }

    public Object detach() {
        return null;
    }
}
