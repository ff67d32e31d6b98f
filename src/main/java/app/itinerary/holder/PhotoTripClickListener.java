/*
 * Handles taps on the photo guide card's controls, choosing the action by the kind number given
 * when the holder attaches the listener. Kind 0 loads guide data for the holder's item id on the
 * disk executor. Kind 1 opens the route, and 2 starts a route load. Kind 3 does the same only for
 * an open guide, and 4 opens the transit route. Any other value, used by the hotel booking row,
 * queues a background task with the guide's name and category id.
 */
package app.itinerary.holder;

import android.view.View;

import com.velbevik.view.travel.destination.TripEntryActivity;

import app.background.task.BackgroundTask;
import app.concurrent.AppExecutors;
import app.guide3.GuideDataLoader2;
import app.guide.utils.GuideUtilsKt;
import app.itinerary6.ItemSummary;
import app.trip4.TripEntryCallbacks;
import app.transport2.GuideItem;
import app.util2.AppUtils;

public final class PhotoTripClickListener implements View.OnClickListener
{
  public final PhotoTripViewHolder owner;
  public final int kind;
  public final TripEntryCallbacks callback;

  public PhotoTripClickListener( PhotoTripViewHolder ho, TripEntryCallbacks cb, int no )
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
        PhotoTripViewHolder holder = owner;
        int idGuide = holder.itemId;
        TripEntryActivity activity = callback.activity;
        // Both disk tasks are queued only while the activity can still host fragments. Case 0
        // returns and the default case breaks, with the same effect.
        if(GuideUtilsKt.isFragmentActivityUnavailable(activity)) return;
        AppExecutors.runDisk(new GuideDataLoader2(idGuide, activity, 3));
        break;
      case 1:
        holder = owner;
        ItemSummary summary = new ItemSummary(holder);
        callback.openRoute(summary);
        break;
      case 2:
        holder = owner;
        summary = new ItemSummary(holder);
        callback.startRouteLoad(summary);
        break;
      case 3:
        GuideItem item2 = owner.trip;
        // With no bound trip, a tap on the card does nothing, not even the bounce.
        if(item2 == null) return;
        if(item2.isOpen==true)
        {
          AppUtils.bounceView( view );
          summary = new ItemSummary(owner);
          callback.startRouteLoad(summary);
        }
        break;
      case 4:
        holder = owner;
        summary = new ItemSummary(holder);
        callback.openTransitRoute(summary);
        break;

      default:
        // The holder's bound item must be a GuideItem, or this cast throws.
        GuideItem item1 = (GuideItem) owner.item;
        String title = item1.guideName;
        int idForHotel = item1.categoryId;
        TripEntryActivity activity4 = callback.activity;
        if(GuideUtilsKt.isFragmentActivityUnavailable(activity4)) break;
        AppExecutors.runDisk(new BackgroundTask(activity4, title, idForHotel, 10));
      }
  }


}
