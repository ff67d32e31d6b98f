/*
 * Holds a photo trip card with no download or safety state. It shows a title, a date, a photo
 * scaled by a callback adapter, and guide, my-trip and map rows. Each tappable part gets a
 * PhotoTripClickListener2 with its own kind number. Those listeners read the public trip field, so
 * a tap on the whole card has no effect until binding sets trip.
 */
package app.itinerary.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.dialog.GenericCallbackAdapter;
import app.poi2.PoiTouchListener;
import app.trip4.TripEntryCallbacks;
import app.transport2.PlaceItem;

public final class PhotoTripSimpleViewHolder extends RecyclerView.ViewHolder
{

  public static final int DEFAULT_TYPE = 0;
  public int position;
  public int itemCount;
  public int selected;
  public PlaceItem trip;
  public final View myTripRow;
  public final View guideRow, mapRow;
  public final GenericCallbackAdapter imageHolder;
  public final TextView titleText, dateText;
  public final TextView myTripText,mapText,guideText;

  public PhotoTripSimpleViewHolder( View view, TripEntryCallbacks cb )
  {
    super( view );
    titleText = view.findViewById( R.id.titleNameTV );
    dateText = view.findViewById( R.id.dateTV );

    ImageViewWithCallBack imageView =  view.findViewById(R.id.photoIV);
    float horizontalPercentage = 1;
    float verticalPercentage = (float) 0.4;
    imageHolder = new GenericCallbackAdapter(horizontalPercentage, verticalPercentage, imageView);
    imageHolder.setImageCallback(new org.maplibre.android.location.s_2(this, 8));



    guideRow = view.findViewById( R.id.guideRL );;
    // Kind mapping: 0, the guide row, opens the route; 1, the my-trip row, starts a load. Kind 2,
    // the whole card, loads only if the trip shows details, and 3, the map row, opens the transit
    // route.
    guideRow.setOnClickListener(new PhotoTripClickListener2(this,cb,0));

    myTripRow = view.findViewById( R.id.myTripRL );
    myTripRow.setOnClickListener(new PhotoTripClickListener2(this,cb,1));

    view.setOnClickListener(new PhotoTripClickListener2(this,cb,2));

    mapRow = view.findViewById( R.id.mapRL );
    mapRow.setOnClickListener(new PhotoTripClickListener2(this,cb,3));

    // All three rows start invisible, and the guide and map rows are also disabled. Later binding
    // must enable and show them before they respond.
    guideRow.setEnabled(false);
    mapRow.setEnabled(false);
    myTripRow.setEnabled(true);

    guideRow.setVisibility(View.INVISIBLE);
    mapRow.setVisibility(View.INVISIBLE);
    myTripRow.setVisibility(View.INVISIBLE);


    View toolbarView = view.findViewById(R.id.toolbar_travel);
    toolbarView.setOnTouchListener( new PoiTouchListener( 5 ) );

    myTripText = view.findViewById(R.id.myTripTV);
    guideText = view.findViewById(R.id.guideTV);
    mapText = view.findViewById(R.id.mapTV);
  }


}
