// Stand-in for CameraX's PreviewView (androidx.camera is not served here): the view a camera
// preview is drawn in. c_2 is the state of its stream; getSurfaceProvider gives what a preview
// draws into.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public enum c_2 {
        IDLE, STREAMING
    }

    public final SurfaceView surfaceView;
    /** How camera frames are laid on the view; a() applies it. */
    public final Transformation d = new Transformation();
    /** The implementation drawing the frames (the surface view), once one is chosen. */
    public Object b;
    /** Whether the frames are drawn through a texture rather than the surface. */
    public boolean e;
    /** The stream-state observer now following the camera. */
    public final java.util.concurrent.atomic.AtomicReference<Object> i = new java.util.concurrent.atomic.AtomicReference<>();

    /**
     * The transformation of the preview, as the camera's transformation info gives it: the
     * resolution (a), whether the camera faces front (f), and the info's other values.
     */
    public static final class Transformation {
        public Object a;
        public Object b;
        public Object c;
        public Object d;
        public Object e;
        public Object f;
        public Object g;
    }

    /** Lays the frames out again with the current transformation. */
    public void a() {
        requestLayout();
        invalidate();
    }

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getSurfaceProvider() {
        return surfaceView;
    }
}
