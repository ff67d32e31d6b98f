/*
 * Holds a read-only view of camera options and builds one from either kind of bundle: a mutable
 * bundle is copied first, so later changes to it do not reach the frozen result.
 */
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Camera options that no longer change, OptionsBundle under its short name: a freezes a copy.
 */
public final class l1_2 implements l0_2 {

    @Override
    public Object i(Object option, Object defaultValue) {
        return a.containsKey(option) ? a.get(option) : defaultValue;
    }

    public final Map<Object, Object> a;

    public l1_2(Map<Object, Object> options) {
        this.a = Collections.unmodifiableMap(options);
    }

    public static l1_2 a(Object options) {
        if (options instanceof f1_2) {
            return new l1_2(new LinkedHashMap<Object, Object>(((f1_2) options).a));
        }
        if (options instanceof l1_2) {
            // A bundle that is already frozen cannot change, so it is returned as it is.
            return (l1_2) options;
        }
        return new l1_2(new LinkedHashMap<Object, Object>());
    }
}
