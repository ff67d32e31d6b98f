package app.itinerary.day;

import app.itinerary.ui.DayItemHolder;

public class DayPoiViewHolder {

}
