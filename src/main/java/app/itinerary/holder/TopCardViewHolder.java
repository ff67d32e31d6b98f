/*
 * Binds an itinerary item through the base flight card, then sets the top-rounded drawable as the
 * card's background. Because this runs after the base binding, it replaces any background that
 * binding set.
 */
package app.itinerary.holder;

import android.view.View;

import com.globus.cosmos.guides.R;

import app.itinerary6.ItineraryItem;
import app.trip4.TripEntryCallbacks;

public final class TopCardViewHolder extends FlightCardHolder
{

  public TopCardViewHolder( View view, TripEntryCallbacks cb )
  {
    super( view, cb );
  }

  @Override
  public final void bind( ItineraryItem item )
  {
    super.bind( item );
    flightInfoView.setBackgroundResource(R.drawable._bkg_card_fake_top_rounded_only);
  }
}
