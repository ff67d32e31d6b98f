/*
 * Passes LiveData updates to the owning GoogleMapBrowserFragment according to kind. Kind 0 takes a
 * Cursor and queues CursorTask mode 23 into pendingTask6. Any other kind takes an ArrayList and
 * queues mode 24 into pendingTask. Each branch gives cancelAndRunCache the previous handle and
 * stores the handle it returns.
 */
package app.map.browser;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import app.concurrent.AppExecutors;
import app.task.CursorTask;

import poi2.PoiFragment;

import java.util.ArrayList;

public final class MapDataObserver implements Observer {
    public final GoogleMapBrowserFragment owner;
    public final int kind;

    public MapDataObserver(GoogleMapBrowserFragment googleMapBrowserFragment, int i) {
        this.kind = i;
        this.owner = googleMapBrowserFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // kind must match what the observed source emits, because each branch casts obj without
        // checking its type.
        switch (this.kind) {
            case 0:
                Cursor cursor = (Cursor) obj;
                GoogleMapBrowserFragment googleMapBrowserFragment = this.owner;
                googleMapBrowserFragment.pendingTask6 = AppExecutors.cancelAndRunCache(new CursorTask(googleMapBrowserFragment, cursor, 23), googleMapBrowserFragment.pendingTask6);
                return;
            default:
                ArrayList arrayList = (ArrayList) obj;
                PoiFragment poiFragment = this.owner;
                poiFragment.pendingTask = AppExecutors.cancelAndRunCache(new CursorTask(poiFragment, arrayList, 24), poiFragment.pendingTask);
                return;
        }
    }
}
