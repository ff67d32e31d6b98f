/*
 * Holds a compact trip card with a title, a date, an icon image, and guide and map rows. Each
 * tappable part is wired to a SimpleTripClickListener. Binding code fills the public trip,
 * position and count fields, and the container's listener reads trip only when tapped.
 */
package app.itinerary.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.IconImageView;

import app.events.ImageCallback;
import app.dispatch2.KindDispatchListener;
import app.trip4.TripEntryCallbacks;
import app.transport2.PlaceItem;

public final class SimpleTripViewHolder extends RecyclerView.ViewHolder
{
  public int itemCount;
  public int position;
  public int sortOrder;
  public PlaceItem trip;

  public final IconImageView travelImage;
  public final View guideRow, mapRow;
  public final View tripContainer;
  public final TextView titleText, dateText;

  public SimpleTripViewHolder( View view, TripEntryCallbacks cb )
  {
    super( view );

    titleText = view.findViewById( R.id.titleNameTV );
    dateText = view.findViewById( R.id.dateTV );

    travelImage = (IconImageView) view.findViewById(R.id.travelImg);
    // The icon view is given a no-image icon string and a dispatch listener, built with the number
    // 24, as its image callback.
    travelImage.setNoImageIcon("~");
    travelImage.setImageCallBack(new KindDispatchListener(this, 24));


    tripContainer = view.findViewById( R.id.trip_container_o_trips_2 );
    // Kinds 0, 1 and 2 go to the container (guarded route load), the guide row (open route) and
    // the map row (transit route).
    tripContainer.setOnClickListener(new SimpleTripClickListener(this,cb,0));

    guideRow = view.findViewById( R.id.guideRL );
    guideRow.setOnClickListener(new SimpleTripClickListener(this,cb,1));

    mapRow = view.findViewById( R.id.mapRL );
    mapRow.setOnClickListener(new SimpleTripClickListener(this,cb,2));

  }


}
