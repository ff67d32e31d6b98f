/*
 * Forwards LiveData updates to a GoogleMapBrowserFragment as background MapDataTask jobs, picking
 * the data type and target future by sourceType.
 */
package app.map.browser2;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import app.concurrent.AppExecutors;
import app.guide.article.MapDataTask;

import java.util.ArrayList;

public final class LiveDataObserver implements Observer {
    public final int sourceType;
    public final GoogleMapBrowserFragment owner;

    public LiveDataObserver(GoogleMapBrowserFragment owner, int sourceType) {
        this.sourceType = sourceType;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object data) {
        // Mode 0 expects a Cursor and runs MapDataTask mode 4 into pendingTask8; any other value
        // expects an ArrayList and runs mode 5 into loadTask. The current future is handed to
        // cancelAndRunCache, so a newer update replaces the older task.
        switch (this.sourceType) {
            case 0: {
                GoogleMapBrowserFragment map = this.owner;
                map.pendingTask8 = AppExecutors.cancelAndRunCache(new MapDataTask(map, (Cursor)data, 4), map.pendingTask8);
                return;
            }
            default: {
                GoogleMapBrowserFragment map = this.owner;
                map.loadTask = AppExecutors.cancelAndRunCache(new MapDataTask(map, (ArrayList)data, 5), map.loadTask);
                return;
            }
        }
    }
}
