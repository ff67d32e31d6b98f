/*
 * Dispatches taps on the downloadable trip card to the trip callbacks, each action getting a new
 * summary of the owning holder. Kind 0, the card container, starts a route load only when a trip
 * is bound and marked accessible, bouncing the view first. Kind 1 opens the route, and any other
 * value opens the transit route.
 */
package app.itinerary.holder;

import android.view.View;

import app.itinerary6.ItemSummary;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;

public final class TripCardClickListener implements View.OnClickListener
{
  public final TripCardViewHolder owner;
  public final int kind;
  public final TripEntryCallbacks callback;

  public TripCardClickListener( TripCardViewHolder ho, TripEntryCallbacks cb, int no ) {kind = no; owner = ho; callback = cb;}

  @Override
  public final void onClick( View view )
  {
    switch( kind )
    {
      case 0:
        TripCardViewHolder holder = owner;

        if(holder.trip != null && holder.trip.isAccessible==true)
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
