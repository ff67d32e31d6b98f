package org.maplibre.android.maps;

/** The attribution view's click handling, with its dialog manager (b). */
public final class v_2 {
    public final b_2 b;

    public v_2(b_2 dialogManager) {
        this.b = dialogManager;
    }
}
