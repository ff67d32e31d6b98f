package app.trip.callbacks;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.velbevik.view.travel.trip.fragment.TripFragment;

import app.tabs.TabState;

/**
 * Kind 0: the trip screen's tab state (TripViewModel's repository) goes to the pager, whose current
 * page becomes the selected tab once the list is in place.
 */
public class TripStateObserver implements Observer<Object> {
    public final TripFragment fragment;
    public final int kind;

    public TripStateObserver(TripFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind != 0 || !(value instanceof TabState) || fragment.pagerAdapter == null || fragment.binding == null) {
            return;
        }
        TabState state = (TabState) value;
        ViewPager2 pager = (ViewPager2) fragment.binding.second;
        fragment.pagerAdapter.differ.submitList(state.tabs, () -> pager.setCurrentItem(state.selected, false));
    }
}
