package androidx.camera.core.impl;

import java.util.ArrayList;

/**
 * A queue of capture requests; a adds one.
 */
public final class d2_2 {
    public final ArrayList<Object> b = new ArrayList<>();

    public final void a(Object request) {
        b.add(request);
    }
}
