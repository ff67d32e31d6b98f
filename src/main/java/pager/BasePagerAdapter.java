package pager;

import androidx.fragment.app.FragmentManager;
import com.bumptech.glide.manager.Lifecycle;

public class BasePagerAdapter {
    public BasePagerAdapter(FragmentManager arg0, Lifecycle arg1) {
    }
}
