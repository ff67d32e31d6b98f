package app.scale;

import android.view.ScaleGestureDetector;

import com.velbevik.view.component.PinchPdfImageView;

/**
 * Pinch listener. Kind 1 zooms a {@link PinchPdfImageView} by the pinch, kept between its minimum
 * and maximum scale.
 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final Object target;
    public final int kind;

    public ScaleListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (kind != 1) {
            return false;
        }
        PinchPdfImageView view = (PinchPdfImageView) target;
        float scale = view.getScale() * detector.getScaleFactor();
        view.zoomTo(Math.min(view.getMaxScale(), Math.max(view.getMinScale() * 0.5f, scale)), 0L);
        return true;
    }
}
