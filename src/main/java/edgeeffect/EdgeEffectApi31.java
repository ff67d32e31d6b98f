/*
 * Static pass-throughs to the API 31 stretch methods of EdgeEffect; onPullDistance returns how
 * much of deltaDistance the effect consumed.
 */
package edgeeffect;

import android.widget.EdgeEffect;

import androidx.annotation.RequiresApi;

/**
 * The stretch distance of an EdgeEffect, from API 31.
 */
@RequiresApi(31)
public final class EdgeEffectApi31 {

    /**
     * The private constructor leaves the static methods as the only way in.
     */
    private EdgeEffectApi31() {
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        return edgeEffect.getDistance();
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        return edgeEffect.onPullDistance(deltaDistance, displacement);
    }
}
