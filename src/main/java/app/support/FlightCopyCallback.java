package app.support;

import app.guides.Updatable;
import flightinfo.FlightInfoItem;
import ui.list.ItemConsumer;

/**
 * Kind 10: once a flight info row's value is copied to the clipboard, the row's item goes to the
 * row's action listener, as a click on the row would hand it on.
 */
public class FlightCopyCallback implements Updatable {

    public final ItemConsumer listener;
    public final FlightInfoItem item;
    public final int kind;

    public FlightCopyCallback(ItemConsumer listener, FlightInfoItem item, int kind) {
        this.listener = listener;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void update() {
        if (listener != null) {
            listener.accept(item);
        }
    }
}
