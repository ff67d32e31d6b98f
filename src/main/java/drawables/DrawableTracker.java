package drawables;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Keeps the marker and balloon bitmaps the map draws, so that they can be recycled together when
 * the map goes away.
 */
public final class DrawableTracker {

    private static final ArrayList<WeakReference<BitmapDrawable>> markers = new ArrayList<>();
    private static final ArrayList<WeakReference<BitmapDrawable>> balloons = new ArrayList<>();

    private DrawableTracker() {
    }

    public static synchronized void track(BitmapDrawable drawable) {
        if (drawable != null) {
            markers.add(new WeakReference<>(drawable));
        }
    }

    public static synchronized void trackBalloon(BitmapDrawable drawable) {
        if (drawable != null) {
            balloons.add(new WeakReference<>(drawable));
        }
    }

    /** Recycles every tracked bitmap that is still alive and forgets them all. */
    public static synchronized void recycleAll() {
        for (ArrayList<WeakReference<BitmapDrawable>> list : java.util.Arrays.asList(markers, balloons)) {
            for (WeakReference<BitmapDrawable> ref : list) {
                BitmapDrawable drawable = ref.get();
                Bitmap bitmap = drawable == null ? null : drawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            list.clear();
        }
    }
}
