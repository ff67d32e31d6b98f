package pager;

import app.itinerary5.TripOrderDialog;

public class PageChangeCallback {
    public PageChangeCallback(TripOrderDialog arg0) {
    }
}
