/*
 * Holds the full photo guide card, which adds a safety info control and a hotel booking row to the
 * title, date, photo and guide, my-trip and map rows. Each control gets a PhotoTripClickListener
 * whose kind number, 0 to 5, picks its action. The listeners read the holder's trip, item and
 * itemId fields. bindGuide records the guide as the bound item and id, then hands it to the base
 * class's safety score binding. The collapsible state depends on the bound trip's guide SKU.
 */
package app.itinerary.holder;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.dialog.GenericCallbackAdapter;
import app.poi3.GuideQueries;
import app.poi2.PoiTouchListener;
import app.trip4.TripEntryCallbacks;
import app.transport2.GuideItem;
import app.task2.ActionClickListener;

public final class PhotoTripViewHolder extends BaseSafetyHolder
{

  public static final int DEFAULT_TYPE = 0;
  public int sortOrder;
  public int itemCount;
  public boolean selected;
  public GuideItem trip;
  public final View bookHotelRow;
  public final View safetyInfo;
  public final View myTripRow;
  public final View guideRow, mapRow;
  public final GenericCallbackAdapter imageHolder;
  public final TextView titleText, dateText,hotelText,iconbounceHotel;
  public final TextView myTripText,mapText,guideText;
  public final View weatherRow;
  /** A photo waiting to be shown on the card; the weather row's click (ActionClickListener kind 5) reads it. */
  public Object pendingPhoto;

  public PhotoTripViewHolder( View view, TripEntryCallbacks cb )
  {
    super( view, cb );
    titleText = view.findViewById( R.id.titleNameTV );
    dateText = view.findViewById( R.id.dateTV );

    ImageViewWithCallBack imageView =  view.findViewById(R.id.photoIV);
    float horizontalPercentage = 1;
    float verticalPercentage = (float) 0.4;
    imageHolder = new GenericCallbackAdapter(horizontalPercentage, verticalPercentage, imageView);
    imageHolder.setImageCallback(new org.maplibre.android.location.s_2(this, 7));


    // Kind mapping: 0, the safety info control, loads guide data, and 1, the guide row, opens the
    // route. Kind 2, the my-trip row, starts a load, and 3, the whole card, loads only for an open
    // guide. Kind 4, the map row, opens the transit route, and 5, the hotel row, runs the
    // background task.
    safetyInfo = view.findViewById( R.id.infoTV );
    safetyInfo.setOnClickListener(new PhotoTripClickListener(this,cb,0));

    guideRow = view.findViewById( R.id.guideRL );;
    guideRow.setOnClickListener(new PhotoTripClickListener(this,cb,1));

    myTripRow = view.findViewById( R.id.myTripRL );
    myTripRow.setOnClickListener(new PhotoTripClickListener(this,cb,2));

    view.setOnClickListener(new PhotoTripClickListener(this,cb,3));

    mapRow = view.findViewById( R.id.mapRL );
    mapRow.setOnClickListener(new PhotoTripClickListener(this,cb,4));

    guideRow.setEnabled(false);
    mapRow.setEnabled(false);
    myTripRow.setEnabled(true);

    // All three rows start invisible, and only the my-trip row is enabled; binding must show them
    // before they take taps.
    guideRow.setVisibility(View.INVISIBLE);
    mapRow.setVisibility(View.INVISIBLE);
    myTripRow.setVisibility(View.INVISIBLE);


    View toolbarView = view.findViewById(R.id.toolbar_travel);
    toolbarView.setOnTouchListener( new PoiTouchListener( 4 ) );

    myTripText = view.findViewById(R.id.myTripTV);
    guideText = view.findViewById(R.id.guideTV);
    mapText = view.findViewById(R.id.mapTV);

    iconbounceHotel = view.findViewById(R.id.iconBookYourHotel);
    bookHotelRow = view.findViewById( R.id.bookYourHotelBtn );
    bookHotelRow.setOnClickListener(new PhotoTripClickListener(this,cb,5));
    // The hotel booking row starts gone, so it takes no space, unlike the other rows, which are
    // only invisible.
    bookHotelRow.setVisibility(View.GONE);

    hotelText = view.findViewById( R.id.bookYourHotelTv );
    weatherRow = view.findViewById( R.id.weatherBtnLL );
    // The weather button is optional in this layout, so its listener is attached only when the
    // view exists.
    if(weatherRow!=null){
      weatherRow.setOnClickListener(new ActionClickListener(this, cb));
    }


  }

  /**
   * This reads trip.guideSku, so a trip must be bound before this is called; an empty or ghost SKU
   * makes the card collapsible.
   */
  @Override
  public final boolean isCollapsible() {
    return GuideQueries.isEmptyOrGhostSku(trip.guideSku);
  }

  /**
   * Sets item and itemId first; listener kinds 0 and the default read these two fields. The trip
   * field is separate, and this method leaves it unchanged.
   */
  public final void bindGuide(GuideItem guide) {
    item = guide;
    itemId = guide.itemId;
    bindSafetyScore(guide);
  }
}
