package delayed;

import java.util.List;

import com.velbevik.view.poi.items.pager.PoiPagerFragment;

import lifecycle.LifecycleChecks;

/**
 * Runs once the POI pager has taken its first list: one page is kept off screen and page changes
 * are reported from then on (as DispatchRunnable kind 25 does for the coupon pager).
 */
public class DelayedTask implements Runnable {
    public final PoiPagerFragment fragment;
    public final List items;
    public final int kind;

    public DelayedTask(PoiPagerFragment fragment, List items, int kind) {
        this.fragment = fragment;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A null pager leaves nothing to configure, which also skips the callback.
        if (LifecycleChecks.isFragmentGone(fragment) || fragment.pager == null) {
            return;
        }
        if (fragment.pager.getOffscreenPageLimit() != 1) {
            fragment.pager.setOffscreenPageLimit(1);
        }
        fragment.pager.registerOnPageChangeCallback(fragment.pageChangeCallback);
    }
}
