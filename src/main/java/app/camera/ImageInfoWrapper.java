package app.camera;

import androidx.recyclerview.widget.k_2;

/**
 * What is known of a camera image apart from its pixels: its tags and its time stamp.
 */
public class ImageInfoWrapper {
    public final k_2 info;

    public ImageInfoWrapper(k_2 info) {
        this.info = info;
    }

    public Object getTagBundle() {
        return info.a;
    }

    public long getTimestamp() {
        return info.b;
    }
}
