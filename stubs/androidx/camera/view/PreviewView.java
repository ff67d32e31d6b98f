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
