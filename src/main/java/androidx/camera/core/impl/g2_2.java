package androidx.camera.core.impl;

import java.util.Map;

/**
 * The tags of a capture, TagBundle under its short name: a holds them by key, b has none.
 */
public class g2_2 {
    public static final g2_2 b = new g2_2(new java.util.HashMap<String, Object>());
    public final Map<String, Object> a;

    public g2_2(Map<String, Object> tags) {
        this.a = tags;
    }
}
