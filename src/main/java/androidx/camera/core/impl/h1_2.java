package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * Tags of a capture that may still change; a makes an empty set.
 */
public final class h1_2 extends g2_2 {
    public h1_2(Map<String, Object> tags) {
        super(tags);
    }

    public static h1_2 a() {
        return new h1_2(new HashMap<String, Object>());
    }
}
