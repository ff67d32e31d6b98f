package app.trip.callbacks;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.globus.cosmos.guides.R;
import com.velbevik.view.itinerary.ItineraryFragment;
import com.velbevik.view.travel.destination.document.TalbeVoActivity;

/**
 * Page changes of a screen's pager; kind tells which screen. Kind 1, the documents screen, shows
 * "page / pages" in its title; kind 12, the itinerary, selects the day's tab.
 */
public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    public final Object target;
    public final int kind;

    public PageChangeDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            case 1: {
                TalbeVoActivity activity = (TalbeVoActivity) target;
                TextView title = activity.findViewById(R.id.titleNumberOfPage);
                if (title != null && activity.pagerAdapter != null) {
                    int count = activity.pagerAdapter.getItemCount();
                    title.setText(count > 1 ? (position + 1) + " / " + count : "");
                }
                return;
            }
            case 12: {
                ItineraryFragment fragment = (ItineraryFragment) target;
                if (fragment.tabsAdapter != null && fragment.tabsRecyclerView != null) {
                    fragment.tabsAdapter.setSelectedPosition(position);
                    fragment.tabsRecyclerView.scrollToPosition(position);
                }
                return;
            }
            default:
                return;
        }
    }
}
