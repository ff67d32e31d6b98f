/*
 * Observer used by MapLibreTripFragment. Kind 0 starts a MapDataTask (code 22) for each Cursor.
 * Any other kind stores the incoming Trip as selectedTrip.
 */
package app.callback2;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import app.concurrent.AppExecutors;
import app.guide.article.MapDataTask;
import app.poi3.Trip;

public final class MapPlaceObserver implements Observer<Object> {

  public final int kind;
  public final MapLibreTripFragment owner;
  
  public MapPlaceObserver(final MapLibreTripFragment owner, final int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onChanged(Object source) {
    
    switch(kind) {
      case 0:
        // The previous pendingTask is handed over, and the returned task takes its place.
        owner.pendingTask = AppExecutors.cancelAndRun(new MapDataTask(owner, (Cursor) source, 22), owner.pendingTask);
        break;
      default:
        Trip newPlace = (Trip) source;
        // Compared before the assignment below, because after it the old and new values would be
        // the same object.
        boolean hasUpdate = Trip.hasChangedUpdate(owner.selectedTrip, newPlace);
        owner.selectedTrip = newPlace;
        
        // The distance model is updated only when hasChangedUpdate reports a change.
        if (hasUpdate != false) {
          owner._distanceCalculator.applyDistance(owner.selectedTrip);
        }
    }
  }

}
