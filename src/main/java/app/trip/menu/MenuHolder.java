/*
 * Holds a reference to the floating menu activity and nothing else.
 */
package app.trip.menu;

import com.velbevik.view.travel.menu.floating.TaltaNixActivity;

public final class MenuHolder {
    public final TaltaNixActivity activity;

    public MenuHolder(TaltaNixActivity activity) {
        this.activity = activity;
    }
}
