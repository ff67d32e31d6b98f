package drawable;

import android.graphics.drawable.Drawable;

/** A decoded drawable held as a resource; kind 2 is an animated image. */
public class DrawableResource {
    public final Drawable drawable;
    public final int kind;

    public DrawableResource(Drawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }
}
