/*
 * Routes taps on a flight card's controls to an action chosen by the kind number fixed at
 * construction. Each branch reads the owning holder's current flight item and the trip activity
 * held by the callbacks. Kind 0 reports a stop tap, and 1 starts an itinerary load for the
 * selected position. Kind 2 opens a link built from the item title, and 3 loads an activity page
 * when an air URL is present. Any other value stores the item's location and operator name on the
 * activity, then navigates to its offline dialog.
 */
package app.itinerary.holder;

import android.location.Location;
import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.TripEntryActivity;

import task.ItineraryLoadTask;
import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;
import navigator.ActivityNavigator;
import app.trip4.ActivityLoadTask;
import app.trip4.TripEntryCallbacks;
import app.transport2.FlightItem;
import app.util2.AppUtils;

public final class InfoCardClickListener implements View.OnClickListener
{
  public final FlightCardHolder owner;
  public final int kind;
  public final TripEntryCallbacks callback;

  public InfoCardClickListener( FlightCardHolder ho, TripEntryCallbacks cb, int no ) {kind = no ; owner = ho; callback = cb;}

  @Override
  public final void onClick( View view )
  {
    switch( kind )
    {
      case 0:
        FlightCardHolder holder = owner;
        AppUtils.bounceView( view );
        FlightItem item = holder.flightInfo;
        callback.onStopTapped(3, item);
        break;

      case 1:
        AppUtils.bounceView( view );
        // In this kind, only the airport booking control triggers work; any other view sharing the
        // listener just bounces.
        if( view.getId() == R.id.bookYourAirportLL )
        {
          holder = owner;
          int no = holder.selectedPosition;

          // Position 0 and negatives are ignored. For example, selectedPosition 2 with a bound
          // flight sends the flight number and 2 to the load task, while 0 does nothing.
          if(no > 0)
          {
            FlightItem item1 = holder.flightInfo;
            if(item1 != null)
            {
              String flightNumber = item1.flightNumber;
              TripEntryActivity ac = callback.activity;
              // The disk task is queued only while the activity can still host fragments.
              if(GuideUtilsKt.isFragmentActivityUnavailable(ac)) return;
              AppExecutors.runDisk(new ItineraryLoadTask(flightNumber,no,ac));
            }

        }

        }
        break;
      case 2:
        holder = owner;
        AppUtils.bounceView( view );
        item = holder.flightInfo;
        if(item == null) return;
        String title = item.title;
        TripEntryActivity activity = callback.activity;
          NavigationHelper.openLink(activity, title);

        break;
      case 3:
        AppUtils.bounceView( view );
        holder = owner;
        item = holder.flightInfo;
        // Both a bound item and a non-blank air URL are required before the load is queued on the
        // disk executor.
        if(item != null && !AppUtils.isBlank(item.airUrl))
        {
          item = holder.flightInfo;
          int hotelpicture = item.index;
          String url=item.airUrl;
          TripEntryActivity air = callback.activity;
          AppExecutors.runDisk(new ActivityLoadTask(air, hotelpicture, url));
        }
        break;
      default:
        AppUtils.bounceView( view );
        holder = owner;
        item = holder.flightInfo;

        if(item != null)
        {
          Location location = item.location;
          String operatorName = item.operatorName;
          TripEntryActivity av = callback.activity;

          // The location and the operator name are stored on the activity, the latter in its
          // tripId field, before the offline dialog is navigated to.
          av.lastLocation = location;
          av.tripId = operatorName;
          ActivityNavigator.navigate( av.offlineDialog, av);

        }

    }
  }
}
