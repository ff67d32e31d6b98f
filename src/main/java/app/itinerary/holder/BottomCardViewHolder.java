/*
 * Binds an itinerary item into a flight-style card and hides its date. It then styles the card's
 * background according to the kind number given at construction.
 */
package app.itinerary.holder;

import android.view.View;

import com.globus.cosmos.guides.R;

import cards.CardHelper;
import app.itinerary6.ItineraryItem;
import app.trip4.TripEntryCallbacks;

public final class BottomCardViewHolder extends FlightCardHolder
{

  public final CardHelper helper;
  /**
   * Fixed in the constructor. 0 gives an opaque white background, and any other value gives the
   * bottom-rounded drawable.
   */
  public final int kind;

  public BottomCardViewHolder( View view, TripEntryCallbacks cb, int no )
  {
    super( view, cb );
    kind = no;
    helper = new CardHelper( view );
  }

  @Override
  public final void bind( ItineraryItem item )
  {
    switch(kind)
    {
      case 0:
        super.bind( item );
        dateText.setVisibility( View.GONE );
        // The helper binds the same item after the base class has filled the shared flight fields
        // and the date has been hidden.
        helper.bind( item );
        flightInfoView.setBackgroundColor(0xFFFFFFFF);
        break;
      default:
        super.bind( item );
        dateText.setVisibility( View.GONE );
        helper.bind( item );
        flightInfoView.setBackgroundResource(R.drawable._bkg_card_fake_bottom_rounded_only);

    }

  }
}
