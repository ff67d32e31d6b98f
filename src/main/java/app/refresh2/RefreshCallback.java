package app.refresh2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Invoked when the refresh animation ends while the layout is refreshing and set to notify; the
 * layout's refresh listener.
 */
public interface RefreshCallback extends SwipeRefreshLayout.OnRefreshListener {
    void onRefreshComplete();

    @Override
    default void onRefresh() {
        onRefreshComplete();
    }
}
