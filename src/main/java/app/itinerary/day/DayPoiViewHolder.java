package app.itinerary.day;

public class DayPoiViewHolder {
}
