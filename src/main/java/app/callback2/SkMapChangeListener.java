/*
 * Routes LiveData updates into an SkMapFragment: kind 0 casts the value to a Cursor and, when a
 * map view exists, swaps pendingLoad for a new MapDataTask; any other kind casts it to a Trip.
 */
package app.callback2;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import app.concurrent.AppExecutors;
import app.guide.article.MapDataTask;
import app.poi3.Trip;

public final class SkMapChangeListener
    implements Observer
{

    public final int kind;
    public final SkMapFragment owner;

    public SkMapChangeListener(SkMapFragment skmapfragment, int i)
    {
        kind = i;
        owner = skmapfragment;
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
                owner.pendingLoad = AppExecutors.cancelAndRunCache(new MapDataTask(owner, cursor, 24), owner.pendingLoad);
            }
            return;

        default:
            Trip trip = (Trip)obj;
            // A trip is taken only when Trip.haveSameTemplateFlag accepts it against the current
            // selection; otherwise selectedTrip and the distance view model stay unchanged.
            if (Trip.haveSameTemplateFlag(owner.selectedTrip, trip))
            {
                owner.selectedTrip = trip;
                owner.gpsSubscription.applyDistance(trip);
            }
            return;
        }
    }
}
