package cards;

import android.view.View;
import app.itinerary6.ItineraryItem;

public class CardHelper {
    public Object container;
    public Object listener;

    public CardHelper(View arg0) {
    }

    public Object bind(ItineraryItem arg0) {
        return null;
    }
}
