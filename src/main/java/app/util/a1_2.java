package app.util;

import android.util.Size;

/** A camera's request for a surface to draw its preview on, at resolution b. */
public class a1_2 {
    public final Size b;

    public a1_2(Size resolution) {
        this.b = resolution;
    }
}
