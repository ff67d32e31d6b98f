package cards;

import android.view.View;

import app.itinerary6.ItineraryItem;

/** A card of the itinerary list: its container view, the listener of its rows, and its item. */
public class CardHelper {
    public View container;
    public Object listener;
    public ItineraryItem item;

    public CardHelper() {
    }

    public CardHelper(View container) {
        this.container = container;
    }

    /** Shows the card for the item, or hides it when there is none. */
    public void bind(ItineraryItem item) {
        this.item = item;
        if (container != null) {
            container.setVisibility(item != null ? View.VISIBLE : View.GONE);
            container.setTag(item);
        }
    }
}
