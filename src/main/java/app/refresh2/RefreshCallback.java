package app.refresh2;

/**
 * Invoked when the refresh animation ends and the layout's c and z0 flags are both set.
 */
public interface RefreshCallback {
    void onRefreshComplete();
}
