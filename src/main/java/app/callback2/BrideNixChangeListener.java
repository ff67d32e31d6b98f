/*
 * Routes LiveData updates into a BrideNixFragment: cursor updates replace its pending map data
 * load, and trip updates record the selection and push the trip into the fragment's distance view
 * model, which initManagers must already have set.
 */
package app.callback2;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import app.concurrent.AppExecutors;
import app.guide.article.MapDataTask;
import app.poi3.Trip;

/**
 * Observer shared by BrideNixFragment. Kind 0 takes a Cursor and starts a map data load; any
 * other kind takes the selected Trip.
 */
public final class BrideNixChangeListener
    implements Observer
{

    public final int kind;
    public final BrideNixFragment owner;

    public BrideNixChangeListener(BrideNixFragment fragment, int i)
    {
        kind = i;
        owner = fragment;
    }

    @Override
    public final void onChanged(Object obj)
    {
        switch (kind)
        {
        case 0:
            Cursor cursor = (Cursor)obj;
            if (owner.mapView != null)
            {
                // The old pendingLoad Future goes in with the new task, and the returned Future
                // replaces it, so only the latest cursor has a load tracked.
                owner.pendingLoad = AppExecutors.cancelAndRunCache(new MapDataTask(owner, cursor, 23), owner.pendingLoad);
            }
            return;

        default:
            Trip trip = (Trip)obj;
            owner.selectionChanged = true;
            owner.selectedTrip = trip;
            owner.gpsSubscription.applyDistance(trip);
            return;
        }
    }
}
