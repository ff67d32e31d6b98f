/*
 * Extends RecyclerView with list-style helpers: visible-position queries, selection scrolling and
 * an optional empty view. Each position query branches on the layout manager, using the first
 * span's entry for StaggeredGridLayoutManager and the single value for LinearLayoutManager, and
 * turns exceptions into a fallback value. setAdapter moves adapterObserver from the old adapter to
 * the new one and refreshes the empty view. needsRestore, cleared there, decides whether reset
 * swaps the adapter out or goes through setAdapter(null).
 */
package com.velbevik.view.component.list;

import observer.ListDataObserver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StickyListHeadersRecyclerGridView extends RecyclerView {

    /**
     * When true, reset detaches the adapter with swapAdapter and leaves this flag set; setAdapter
     * clears it on entry.
     */
    public boolean needsRestore;

    public View emptyView;

    public final ListDataObserver adapterObserver = new ListDataObserver(this, 4);

    public StickyListHeadersRecyclerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new LinearInterpolator();
        new DecelerateInterpolator();
        context.getResources().getDisplayMetrics();
    }

    public StickyListHeadersRecyclerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new LinearInterpolator();
        new DecelerateInterpolator();
        context.getResources().getDisplayMetrics();
    }

    /**
     * Returns 0 when there is no layout manager, the manager is of another kind, or an exception
     * occurs; a linear manager can still return -1 when nothing is visible.
     */
    public int getFirstVisiblePosition() {
        int firstVisiblePosition = 0;
        try {
            final RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    int[] positions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
                    if (positions.length > 0) {
                        int firstPosition = positions[0];
                        firstVisiblePosition = firstPosition;
                    }
                } else if (layoutManager instanceof LinearLayoutManager) {
                    firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                }
            }
        } catch (Exception ignore) {}
        return firstVisiblePosition;
    }

    /**
     * Unlike the first-position query, every fallback here returns the adapter's item count, e.g.
     * 25 for a 25-item adapter with no layout manager, or 0 with no adapter. Staggered grids
     * report the first span's last visible item.
     */
    public int getLastVisiblePosition() {
        try {
            final RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                    if (positions.length > 0) {
                        int firstPosition = positions[0];
                        return firstPosition;
                    }
                    final RecyclerView.Adapter adapter = getAdapter();
                    int itemCount = adapter != null ? adapter.getItemCount(): 0;
                    return itemCount;
                } else if (layoutManager instanceof LinearLayoutManager) {
                    return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
            }
        } catch (Exception ignore) {}
        final RecyclerView.Adapter adapter = getAdapter();
        int itemCount = adapter != null ? adapter.getItemCount(): 0;
        return itemCount;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Any exception stops the remaining steps without notice, so the old observer can stay
        // registered or the empty view can keep its old visibility.
        try {
            needsRestore = false;

            final RecyclerView.Adapter oldAdapter = getAdapter();
            if (oldAdapter != null && oldAdapter.hasObservers()) {
                oldAdapter.unregisterAdapterDataObserver(adapterObserver);
            }

            // The new adapter is installed before the observer is registered and before
            // updateEmptyView reads its item count.
            super.setAdapter(adapter);

            if (adapter != null) {
                adapter.registerAdapterDataObserver(adapterObserver);
            }

            updateEmptyView();
        } catch (Exception ignore) {}
    }

    /**
     * Sets the view to show if the adapter is empty
     */
    public void setEmptyView(View emptyView) {
        // The view is hidden first, so with no adapter set it stays gone until setAdapter runs
        // updateEmptyView.
        this.emptyView = emptyView;
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        updateEmptyView();
    }

    public void setSelection(int position) {

        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Positions not below the item count are ignored. Negative positions are passed
        // through.
        if (layoutManager != null && position < getLayoutManager().getItemCount()) {
            // scrollToPosition only brings the item into view, while setSelectionNew pins it to
            // the start edge.
            layoutManager.scrollToPosition(position);
        }

    }

    public void setSelectionNew(int position) {
        // Only linear managers scroll; with a staggered grid or no manager this does nothing.
        scrollToItem(position);
    }

    /**
     * Shows the empty view while the adapter has no items and hides it otherwise.
     */
    public final void updateEmptyView() {
        if (emptyView != null && getAdapter() != null) {
            final boolean empty = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Staggered grids use the first array entry. For linear managers a -1 from the lookup falls
     * back to the first visible position. No manager, another kind, an empty array or an exception all give 0.
     */
    public final int computeFirstVisiblePosition() {
        try {
            final RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager == null) {
                return 0;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] positions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
                if (positions.length > 0) {
                    int firstPosition = positions[0];
                    return firstPosition;
                }
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
                final int firstVisible = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                // Example: item 3 cut off at the top and item 4 fully shown gives 4. An item
                // taller than the viewport is never complete, so -1 comes back and the partly
                // visible first item is used instead.
                if ( firstVisible == -1) {
                    int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    return firstCompletelyVisibleItemPosition;
                }
                return firstVisible;
            }
        } catch (Exception ignore) {}
        return 0;
    }

    /**
     * Linear managers report the last completely visible item and can return -1, with no fallback.
     * Staggered grids use the first span's entry, and every other case gives 0 rather than the
     * item count that getLastVisiblePosition returns.
     */
    public final int computeLastVisiblePosition() {
        try {
            final RecyclerView.LayoutManager layoutManager = getLayoutManager();

            if (layoutManager == null) {
                return 0;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                if (positions.length > 0) {
                    int firstPosition = positions[0];
                    return firstPosition;
                }
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
                return mLayoutManager.findLastCompletelyVisibleItemPosition();
            }

        } catch (Exception ignore) {}
        return 0;
    }

    public final void reset() {
        // swapAdapter(null, true) removes and recycles the current item views, and needsRestore is
        // set again so a later reset takes this branch too. setAdapter(null) instead clears the
        // flag and unregisters adapterObserver.
        if (needsRestore) {
            setLayoutFrozen(false);
            swapAdapter(null, true);
            needsRestore = true;
        } else {
            setAdapter(null);
        }

        // Both branches then drop the empty view and all scroll listeners.
        emptyView = null;

        clearOnScrollListeners();
    }

    /**
     * Offset 0 aligns the item with the start edge of the list.
     */
    public final void scrollToItem(int position) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager)getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

}
