/*
 * Event handler that the menu dialog gives to its rows; accept receives the row's item as a
 * TripLink.
 */
package taltanix;

import app.guide.deeplink.TripLink;
import ui.list.Consumer2;

public final class MenuRowCallback implements Consumer2 {
    public final TaltaNixDialog owner;

    public MenuRowCallback(TaltaNixDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object item) {
        TripLink tripLink = (TripLink) item;
    }
}
