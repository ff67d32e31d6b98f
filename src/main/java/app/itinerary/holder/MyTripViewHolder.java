/*
 * Holds one trip card in the itinerary list, with a title, a date, a photo, and guide, my-trip and
 * map rows. Each tappable part is wired to a MyTripClickListener whose kind number picks its
 * action. Fields such as trip, position and items are public and filled by the binding code. The
 * listeners read trip only when a tap arrives. The collapsible state is simply the flagged field.
 */
package app.itinerary.holder;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import java.util.ArrayList;

import app.events.ImageCallback;
import app.dispatch2.KindDispatchListener;
import app.dialog.GenericCallbackAdapter;
import app.poi2.PoiTouchListener;
import app.trip4.TripEntryCallbacks;
import app.transport2.PlaceItem;
import app.listener.ClickAction;

public final class MyTripViewHolder extends BaseDownloadHolder
{

  public static final int DEFAULT_TYPE = 0;
  public int sortOrder;
  public boolean selected;
  public int itemCount;
  public int position;
  public ArrayList items;
  public PlaceItem trip;

  public final View myTripRow;
  public final View guideRow, mapRow;
  public boolean flagged;
  public final GenericCallbackAdapter imageHolder;
  public final TextView titleText, dateText;
  public final TextView myTripText,mapText,guideText;
  public final View weatherRow;

  public MyTripViewHolder( View view, TripEntryCallbacks cb )
  {
    super( view, cb );
    titleText = view.findViewById( R.id.titleNameTV );
    dateText = view.findViewById( R.id.dateTV );

    ImageViewWithCallBack imageView =  view.findViewById(R.id.photoIV);
    // The photo adapter gets the same 1 and 0.4 proportions used by the other photo card holders.
    float horizontalPercentage = 1;
    float verticalPercentage = (float) 0.4;
    imageHolder = new GenericCallbackAdapter(horizontalPercentage, verticalPercentage, imageView);
    imageHolder.setImageCallback(new KindDispatchListener(this, 23));



    guideRow = view.findViewById( R.id.guideRL );;
    // Kind mapping: 0, the guide row, opens the route; 1, the my-trip row, starts a route load.
    // Kind 2, the whole card, loads only if the trip shows details, and 3, the map row, opens the
    // transit route.
    guideRow.setOnClickListener(new MyTripClickListener(this,cb,0));

    myTripRow = view.findViewById( R.id.myTripRL );
    myTripRow.setOnClickListener(new MyTripClickListener(this,cb,1));

    view.setOnClickListener(new MyTripClickListener(this,cb,2));

    mapRow = view.findViewById( R.id.mapRL );
    mapRow.setOnClickListener(new MyTripClickListener(this,cb,3));

    // All three rows start invisible, and only the my-trip row is enabled. Later binding must both
    // enable and show the guide and map rows before they react to taps.
    guideRow.setEnabled(false);
    mapRow.setEnabled(false);
    myTripRow.setEnabled(true);

    guideRow.setVisibility(View.INVISIBLE);
    mapRow.setVisibility(View.INVISIBLE);
    myTripRow.setVisibility(View.INVISIBLE);


    View toolbarView = view.findViewById(R.id.toolbar_travel);
    toolbarView.setOnTouchListener( new PoiTouchListener( 3 ) );

    myTripText = view.findViewById(R.id.myTripTV);
    guideText = view.findViewById(R.id.guideTV);
    mapText = view.findViewById(R.id.mapTV);
    weatherRow = view.findViewById( R.id.weatherBtnLL );
    // The weather button is optional in the layout, so its listener is attached only when the view
    // exists.
    if(weatherRow!=null){
      weatherRow.setOnClickListener(new ClickAction(this, cb));
    }


  }

  @Override
  public final boolean isCollapsible() { return flagged; }

}
