package androidx.camera.core.impl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Camera options that may still change, MutableOptionsBundle under its short name: j makes an
 * empty set, k a copy of the given options.
 */
public final class f1_2 implements l0_2 {

    @Override
    public Object i(Object option, Object defaultValue) {
        return a.containsKey(option) ? a.get(option) : defaultValue;
    }

    public final Map<Object, Object> a;

    public f1_2(Map<Object, Object> options) {
        this.a = options;
    }

    public static f1_2 j() {
        return new f1_2(new LinkedHashMap<Object, Object>());
    }

    public static f1_2 k(Object options) {
        if (options instanceof f1_2) {
            return new f1_2(new LinkedHashMap<Object, Object>(((f1_2) options).a));
        }
        if (options instanceof l1_2) {
            return new f1_2(new LinkedHashMap<Object, Object>(((l1_2) options).a));
        }
        return j();
    }
}
