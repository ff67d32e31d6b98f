/*
 * Turns LiveData updates into MapDataTask jobs for an SkMapBrowserFragment, but only while that
 * fragment has a map view.
 */
package app.map.browser2;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import app.concurrent.AppExecutors;
import app.guide.article.MapDataTask;

import java.util.ArrayList;

public final class LocationCursorObserver implements Observer {
    public final int sourceType;
    public final SkMapBrowserFragment owner;

    public LocationCursorObserver(SkMapBrowserFragment owner, int sourceType) {
        this.sourceType = sourceType;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object data) {
        // Mode 0 expects an ArrayList and feeds loadTask with task mode 6; any other mode expects
        // a Cursor and feeds pendingTask9 with mode 7.
        switch (this.sourceType) {
            case 0: {
                SkMapBrowserFragment map = this.owner;
                // Updates that arrive while there is no map view are dropped, not queued.
                if (map.mapView != null) {
                    // The previous future is passed so that it is cancelled before the field is replaced.
                    map.loadTask = AppExecutors.cancelAndRunCache(new MapDataTask(map, (ArrayList)data, 6), map.loadTask);
                }
                return;
            }
            default: {
                SkMapBrowserFragment map = this.owner;
                if (map.mapView != null) {
                    // As in mode 0, the old pendingTask9 future goes to cancelAndRunCache, so a
                    // newer cursor supersedes the task already running.
                    map.pendingTask9 = AppExecutors.cancelAndRunCache(new MapDataTask(map, (Cursor)data, 7), map.pendingTask9);
                }
            }
        }
    }
}
