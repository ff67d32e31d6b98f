package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

/** A capture session configuration: b gives its surfaces and f its error listener. */
public class a2_2 {
    public final List<q0_2> surfaces = new ArrayList<>();
    public w1_2 f;
    /** Its outputs (f_2), the callbacks told of its session's state, its repeating capture and its input. */
    public final List<Object> a = new ArrayList<>();
    public final List<Object> d = new ArrayList<>();
    public j0_2 g;
    public Object h;

    public List<q0_2> b() {
        return surfaces;
    }
}
