package paging;

import callbacks.DateSelectedCallback;
import com.velbevik.view.itinerary.ItineraryFragment;

/**
 * Runs once the day tabs were replaced: the pager goes back to the day it showed before, and the
 * tab strip scrolls to it.
 */
public final class PageCallback implements DateSelectedCallback {
    public final int position;
    public final int offscreenPages;
    public final ItineraryFragment fragment;

    public PageCallback(int position, int offscreenPages, ItineraryFragment fragment) {
        this.position = position;
        this.offscreenPages = offscreenPages;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.viewPager == null || fragment.getView() == null) {
            return;
        }
        fragment.viewPager.setCurrentItem(position, false);
        fragment.tabsRecyclerView.scrollToPosition(position);
    }
}
