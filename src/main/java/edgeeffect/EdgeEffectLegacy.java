package edgeeffect;

import android.widget.EdgeEffect;

/**
 * The pull of an EdgeEffect before API 31.
 */
public final class EdgeEffectLegacy {

    private EdgeEffectLegacy() {
    }

    public static void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        edgeEffect.onPull(deltaDistance, displacement);
    }
}
