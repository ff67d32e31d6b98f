/*
 * Dispatches taps on the simple trip card to the trip callbacks, building a fresh summary from the
 * owning holder for each. Kind 0, the card container, starts a route load only when a trip is
 * bound and shows details. Kind 1 opens the route, and any other value opens the transit route.
 */
package app.itinerary.holder;

import android.view.View;

import app.itinerary6.ItemSummary;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;

public final class SimpleTripClickListener implements View.OnClickListener
{
  public final SimpleTripViewHolder owner;
  public final int kind;
  public final TripEntryCallbacks callback;
  public SimpleTripClickListener( SimpleTripViewHolder ho, TripEntryCallbacks cb, int no ) {kind = no; owner = ho; callback = cb;}

  @Override
  public final void onClick( View view )
  {
    switch( kind )
    {
      case 0:
        SimpleTripViewHolder holder = owner;

        if(holder.trip != null && holder.trip.showDetails)
        {
          AppUtils.bounceView( view );
          ItemSummary summary = new ItemSummary(holder);
          callback.startRouteLoad(summary);
        }
        break;

      case 1:
        holder = owner;
        ItemSummary summary = new ItemSummary(holder);
        callback.openRoute(summary);
        break;

      default:
        holder = owner;
        summary = new ItemSummary(holder);
        callback.openTransitRoute(summary);
    }
  }


}
