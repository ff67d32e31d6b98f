package app.refresh2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Invoked when the refresh animation ends and the layout's c and z0 flags are both set; the
 * layout's refresh listener.
 */
public interface RefreshCallback extends SwipeRefreshLayout.OnRefreshListener {
    void onRefreshComplete();

    @Override
    default void onRefresh() {
        onRefreshComplete();
    }
}
