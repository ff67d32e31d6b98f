/*
 * Reacts to observed value changes for a browser fragment, with the kind chosen at construction
 * deciding how each value is cast and used. A new cursor is passed to the fragment. A non-null
 * toggle state refreshes the fragment's data. A counter either refreshes and queues a category
 * task or queues a map data task, depending on its capacity. A trip is stored as the fragment's
 * filter state. Every branch first checks that the fragment is still available, so updates that
 * arrive after it is gone are dropped.
 */
package app.browse.list;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import app.poi3.Trip;
import app.concurrent.AppExecutors;
import app.tasks2.CategoryTask;
import app.guide.article.MapDataTask;
import app.state3.ToggleState;
import util.counter.Counter;
import app.guide.utils.GuideUtilsKt;

public final class FragmentObserver implements Observer {

    // Selects which observed value type this instance handles.
    public final int kind;
    /**
     * The fragment whose state each branch reads and updates.
     */
    public final BaseBrowserFragment owner;

    public FragmentObserver(BaseBrowserFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                // A null cursor is still passed on; this branch checks only the fragment's
                // availability.
                Cursor cursor = (Cursor) obj;
                BaseBrowserFragment fragment = owner;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    fragment.onCursorLoaded(cursor);
                }
                break;
            }
            case 1: {
                ToggleState state = (ToggleState) obj;
                BaseBrowserFragment fragment = owner;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && state != null) {
                    fragment.refreshData();
                }
                break;
            }
            case 2: {
                Counter counter = (Counter) obj;
                BaseBrowserFragment fragment = owner;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && counter != null) {
                    int capacity = counter.capacity;
                    // Capacity 1 refreshes and then loads categories; capacity 2 starts a map data
                    // task carrying the counter; any other capacity does nothing.
                    if (capacity == 1) {
                        fragment.refreshData();
                        // Checked again because refreshData runs between the first availability
                        // check and this one.
                        if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                            AppExecutors.runDisk(new CategoryTask(fragment, 0));
                        }
                    } else if (capacity == 2) {
                        AppExecutors.runDisk(new MapDataTask(fragment, counter, 26));
                    }
                }
                break;
            }
            default: {
                Trip trip = (Trip) obj;
                BaseBrowserFragment fragment = owner;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    // Captured before the assignment below overwrites filterState; later trips
                    // still replace the stored value but queue no task.
                    boolean hadState = fragment.filterState == null;
                    fragment.filterState = trip;
                    // The task only runs for the first trip value received.
                    if (hadState) {
                        MapDataTask task = new MapDataTask(fragment, trip, 28);
                        AppExecutors executors = AppExecutors.getInstance();
                        // The task is dispatched with both the disk and main executors taken from
                        // the shared AppExecutors instance.
                        AppExecutors.dispatch(false, false, executors.diskExecutor, executors.mainExecutor, task);
                    }
                }
                break;
            }
        }
    }
}
