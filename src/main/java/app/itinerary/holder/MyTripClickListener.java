/*
 * Dispatches taps on a trip card's rows to the trip callbacks, and each call carries a fresh
 * summary built from the owning holder. The kind number picks the action. Kind 0 opens the route,
 * and 1 starts a route load. Kind 2 also starts a load, but only for a trip marked to show
 * details. Any other value opens the transit route.
 */
package app.itinerary.holder;

import android.view.View;

import app.itinerary6.ItemSummary;
import app.trip4.TripEntryCallbacks;
import app.transport2.PlaceItem;
import app.util2.AppUtils;

public final class MyTripClickListener implements View.OnClickListener
{
  public final MyTripViewHolder owner;
  public final int kind;
  public final TripEntryCallbacks callback;
  public MyTripClickListener( MyTripViewHolder ho, TripEntryCallbacks cb, int no ) {kind = no; owner = ho; callback = cb;}

  @Override
  public final void onClick( View view )
  {
    switch( kind )
    {
      case 0:
        ItemSummary summary = new ItemSummary(owner);
        callback.openRoute(summary);
        break;
      case 1:
        summary = new ItemSummary(owner);
        callback.startRouteLoad(summary);
        break;

      case 2:
        PlaceItem trip = owner.trip;

        if(trip != null && trip.showDetails==true) {
          AppUtils.bounceView( view );
          summary = new ItemSummary(owner);
          callback.startRouteLoad(summary);
        }
        break;

      default:
        summary = new ItemSummary(owner);
        callback.openTransitRoute(summary);
    }
  }


}
