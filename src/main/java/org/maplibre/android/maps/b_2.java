package org.maplibre.android.maps;

import android.app.Dialog;

/** The attribution dialog manager, with the dialog it shows (d). */
public final class b_2 {
    public final AttributionDialogManager a;
    public Dialog d;

    public b_2(AttributionDialogManager manager) {
        this.a = manager;
    }
}
