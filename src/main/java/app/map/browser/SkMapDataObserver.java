/*
 * Passes LiveData updates to the owning SkMapBrowserFragment according to kind. Kind 0 takes an
 * ArrayList and queues CursorTask mode 25 into pendingTask. Any other kind takes a Cursor and
 * queues mode 26 into pendingTask7. Updates that arrive while the owner has no map view are
 * dropped without queuing anything.
 */
package app.map.browser;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import app.concurrent.AppExecutors;
import app.task.CursorTask;

import poi2.PoiFragment;

import java.util.ArrayList;

public final class SkMapDataObserver implements Observer {
    public final int kind;
    public final SkMapBrowserFragment owner;

    public SkMapDataObserver(SkMapBrowserFragment skMapBrowserFragment, int i) {
        this.kind = i;
        this.owner = skMapBrowserFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                PoiFragment poiFragment = this.owner;
                if (poiFragment.mapView != null) {
                    // The previous-task argument is null, so the earlier handle is not given to
                    // cancelAndRunCache and is simply overwritten by the returned one.
                    poiFragment.pendingTask = AppExecutors.cancelAndRunCache(new CursorTask(poiFragment, arrayList, 25), null);
                    return;
                }
                return;
            default:
                Cursor cursor = (Cursor) obj;
                SkMapBrowserFragment skMapBrowserFragment = this.owner;
                if (skMapBrowserFragment.mapView != null) {
                    // Same pattern for cursors: null is passed as the previous task, and
                    // pendingTask7 takes the new handle.
                    skMapBrowserFragment.pendingTask7 = AppExecutors.cancelAndRunCache(new CursorTask(skMapBrowserFragment, cursor, 26), null);
                    return;
                }
                return;
        }
    }
}
