package androidx.camera.view;

import java.util.concurrent.Future;

import androidx.camera.core.impl.i1_2;

/**
 * Follows the stream of a camera preview: a is told of each new state, e is the pending start of
 * the stream, if any.
 */
public class a_2 implements i1_2 {
    public Future e;
    public Object f;

    public void a(Object state) {
        this.f = state;
    }
}
