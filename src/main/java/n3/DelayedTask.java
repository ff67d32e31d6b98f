package n3;

import java.util.List;

import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;

/**
 * Runs once the map browser's POI pager has taken a new list: the pager goes back to the page it
 * showed before the reload (refreshCurrentPage and unregisterListener record it), or to page 0
 * when the new list is shorter, and page changes are reported again.
 */
public class DelayedTask implements Runnable {
    public final BaseGuideBrowserMapActivity activity;
    public final List items;
    public final int kind;

    public DelayedTask(BaseGuideBrowserMapActivity activity, List items, int kind) {
        this.activity = activity;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.pager == null) {
            return;
        }
        int page = activity.currentPage;
        activity.pager.setCurrentItem(page > 0 && items != null && page < items.size() ? page : 0, false);
        activity.pager.registerOnPageChangeCallback(activity.pageChangeListener);
    }
}
