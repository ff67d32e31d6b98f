package app.callbacks;

import tripsearch.TripSearchFragment;

/**
 * Runs once a filtered list is on screen. Kind 3: after a typed trip search (flag) the results
 * list goes back to its first row.
 */
public final class FilterRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public FilterRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 3 && flag) {
            TripSearchFragment fragment = (TripSearchFragment) target;
            if (fragment.recyclerView != null) {
                fragment.recyclerView.scrollToPosition(0);
            }
        }
    }
}
