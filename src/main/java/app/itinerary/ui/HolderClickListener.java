/*
 * Holds the kind number given at construction in a public final field.
 */
package app.itinerary.ui;

import app.photo2.AppBrowserPictureHolder;
import itinerary.DayActions;

public class HolderClickListener {
    public final int kind;

    public HolderClickListener(AppBrowserPictureHolder arg0, DayActions arg1, int kind) {
        this.kind = kind;
    }
}
