package paging;

import itineraries.ItineraryFragment;

public class PageCallback {
    public PageCallback(int arg0, int arg1, ItineraryFragment arg2) {
    }
}
