/*
 * Dispatches taps on the simpler photo trip card to the trip callbacks, each building a fresh
 * summary from the owning holder. Kind 0 opens the route, and 1 starts a route load. Kind 2 starts
 * a load only when a trip is set and marked to show details, bouncing the view first. Any other
 * value opens the transit route.
 */
package app.itinerary.holder;

import android.view.View;

import app.itinerary6.ItemSummary;
import app.trip4.TripEntryCallbacks;
import app.transport2.PlaceItem;
import app.util2.AppUtils;

public final class PhotoTripClickListener2 implements View.OnClickListener
{
  public final PhotoTripSimpleViewHolder owner;
  public final int kind;
  public final TripEntryCallbacks callback;

  public PhotoTripClickListener2( PhotoTripSimpleViewHolder ho, TripEntryCallbacks cb, int no )
  {
    kind = no;
    owner = ho;
    callback = cb;
  }

  @Override
  public final void onClick( View view )
  {
    switch(kind)
    {
      case 0:
        PhotoTripSimpleViewHolder holder = owner;
        ItemSummary summary = new ItemSummary(holder);
        callback.openRoute(summary);
        break;
      case 1:
        holder = owner;
        summary = new ItemSummary(holder);
        callback.startRouteLoad(summary);
        break;
      case 2:
        PlaceItem trip = owner.trip;

        if(trip != null && trip.showDetails==true)
        {
          AppUtils.bounceView( view );
          summary = new ItemSummary(owner);
          callback.startRouteLoad(summary);
        }
        break;

      default:
        holder = owner;
        summary = new ItemSummary(holder);
        callback.openTransitRoute(summary);
    }
  }


}
