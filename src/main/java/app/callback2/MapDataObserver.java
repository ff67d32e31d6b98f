/*
 * Observer used by GoogleMapFragment that switches on kind. Kind 0 hands each Cursor to a new
 * MapDataTask (code 21). Any other kind stores the value as the selected Trip and applies distance
 * to it.
 */
package app.callback2;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import app.concurrent.AppExecutors;
import app.guide.article.MapDataTask;
import app.poi3.Trip;

public final class MapDataObserver implements Observer<Object> {

  public final int kind;
  public final GoogleMapFragment owner;
  
  public MapDataObserver(final GoogleMapFragment owner, final int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onChanged(final Object cursor) {
    
    switch(kind) {
      case 0:
        // The current pendingTask is passed in, and the returned task replaces it.
        owner.pendingTask = AppExecutors.cancelAndRun(new MapDataTask(owner, (Cursor) cursor, 21), owner.pendingTask);
        break;
      default:
        owner.selectedPlace = (Trip) cursor;
        owner.dataLoader.applyDistance(owner.selectedPlace);
    }
  }
  
}
