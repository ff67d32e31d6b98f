/*
 * Passes both spatializer changes, enabled and available, on to one no-argument callback; neither
 * the spatializer nor the new flag is forwarded.
 */
package e4;

import android.media.Spatializer;

/** Hands the spatializer's state changes on to its callback. */
public class k_2 implements Spatializer.OnSpatializerStateChangedListener {
    public final p_2 a;

    public k_2(p_2 callback) {
        this.a = callback;
    }

    @Override
    public void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
        a.a();
    }

    @Override
    public void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
        a.a();
    }
}
