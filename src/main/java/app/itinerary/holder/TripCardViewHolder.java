/*
 * Holds a downloadable trip card built on the download holder base. It shows a title, a date, an
 * icon image scaled by a callback adapter, and guide and map rows. Its container and rows each get
 * a TripCardClickListener with a kind number. Those listeners read the public trip field, which
 * binding code fills. The collapsible state is simply the flagged field.
 */
package app.itinerary.holder;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.IconImageView;

import java.util.ArrayList;

import app.dialog.GenericCallbackAdapter;
import app.trip4.TripEntryCallbacks;
import app.transport2.TripItem2;
import app.util2.AppUtils;

public final class TripCardViewHolder extends BaseDownloadHolder
{
  public int itemCount;
  public int position;
  public int sortOrder;
  public boolean flagged;
  public boolean selected;
  public ArrayList items;
  public TripItem2 trip;
  public final View tripContainer;
  public final GenericCallbackAdapter imageHolder;
  public final TextView titleText, dateText;
  public final View guideRow, mapRow;

  public TripCardViewHolder( View view, TripEntryCallbacks cb )
  {
    super( view, cb );

    titleText = view.findViewById( R.id.titleNameTV );
    dateText = view.findViewById( R.id.dateTV );

    // The photo holders use fixed proportions of 1 and 0.4. Here the image proportions come from
    // dimension resources, so they can vary with the device configuration.
    float horizontalPercentage = AppUtils.getFloatResource(R.dimen.pictureBrowserPercentWidth, view.getContext());
    float verticalPercentage = AppUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, view.getContext());
    IconImageView itemImageView = view.findViewById(R.id.travelImg);

    imageHolder = new GenericCallbackAdapter(horizontalPercentage, verticalPercentage, itemImageView);
    itemImageView.setNoImageIcon("~");
    imageHolder.setImageCallback(new org.maplibre.android.location.s_2(this, 6));



    tripContainer = view.findViewById( R.id.trip_container_o_trips_2 );
    // Kind mapping: 0, the container, starts a load only for an accessible trip; 1, the guide row,
    // opens the route; 2, the map row, opens the transit route.
    tripContainer.setOnClickListener(new TripCardClickListener(this,cb,0));

    guideRow = view.findViewById( R.id.guideRL );
    guideRow.setOnClickListener(new TripCardClickListener(this,cb,1));

    mapRow = view.findViewById( R.id.mapRL );
    mapRow.setOnClickListener(new TripCardClickListener(this,cb,2));

  }

  @Override
  public final boolean isCollapsible() { return flagged; }
}
