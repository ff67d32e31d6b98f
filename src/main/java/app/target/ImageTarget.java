package app.target;

import android.widget.ImageView;

/** A load into an image view. */
public class ImageTarget extends LoadTarget {
    public final ImageView view;

    public ImageTarget(ImageView view) {
        this.view = view;
    }
}
