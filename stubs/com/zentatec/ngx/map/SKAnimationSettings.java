/*
 * Stand-in for the offline map SDK's SKAnimationSettings: how an annotation appears; NO_ANIMATION
 * is appearing without animation.
 */
package com.zentatec.ngx.map;

public class SKAnimationSettings {

    public static final SKAnimationSettings NO_ANIMATION = new SKAnimationSettings(0, 0);

    public final int type;
    public final int durationMs;

    public SKAnimationSettings(int type, int durationMs) {
        this.type = type;
        this.durationMs = durationMs;
    }
}
