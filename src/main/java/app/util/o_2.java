package app.util;

import java.util.LinkedHashSet;

/**
 * Picks the camera a use is bound to (CameraSelector under its short name): a holds the filters
 * that a camera must pass, such as its lens facing.
 */
public final class o_2 {
    public final LinkedHashSet a;

    public o_2(LinkedHashSet filters) {
        this.a = filters;
    }
}
