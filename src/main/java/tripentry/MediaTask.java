package tripentry;

import androidx.fragment.app.FragmentActivity;

import app.ui.BaseTask;

/**
 * The trip screen's background handling of a picked photo or video (kind 0): its path, the size
 * it is wanted at (width first), its media type, and the observer that takes the result.
 */
public class MediaTask extends BaseTask {
    public final FragmentActivity activity;
    public final String path;
    public final int width;
    public final int height;
    public final int type;
    public final Object callback;
    public final int kind;

    public MediaTask(FragmentActivity activity, String path, int width, int height, int type, Object callback, int kind) {
        this.activity = activity;
        this.path = path;
        this.width = width;
        this.height = height;
        this.type = type;
        this.callback = callback;
        this.kind = kind;
    }
}
