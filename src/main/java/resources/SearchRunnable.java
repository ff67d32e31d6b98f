package resources;

import android.view.View;

import app.searchpoi.SearchPoiFragment;

/**
 * Delayed runnable picked by kind; kind 2 is SearchPoiFragment's debounced search: it shows the
 * loading view and hands the pending query to the list loader.
 */
public final class SearchRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public SearchRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            SearchPoiFragment fragment = (SearchPoiFragment) owner;
            if (fragment.listController == null) return;
            if (fragment.progressBar != null) fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.listController.scheduleUpdate(fragment.pendingQuery);
        }
    }
}
