package app.gesture;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import app.touch.TouchGestureDetector;
import app.ui.MultiHandler;

/**
 * Zooms and pans the picture of an ImageView with the fingers. The view shows the picture through
 * drawMatrix, which is the matrix that fits the picture in the view (baseMatrix) followed by the
 * user's zoom and pan (transformMatrix, also reached as scaleMatrix). The zoom stays between
 * minScale and maxScale and the picture is kept over the view.
 */
public class GestureHost {

    public Interpolator interpolator;
    public Matrix baseMatrix = new Matrix();
    public Matrix drawMatrix = new Matrix();
    public Matrix transformMatrix = new Matrix();
    public Matrix scaleMatrix = transformMatrix;
    public RectF displayRect = new RectF();
    public float[] matrixValues = new float[9];
    public float minScale = 1.0f;
    public float midScale = 1.75f;
    public float maxScale = 3.0f;
    public boolean allowParentIntercept = true;
    public boolean blockParentIntercept;
    /** 0 left edge reached, 1 right edge reached, 2 both (the picture fits), -1 none. */
    public int scrollEdge = 2;
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    public boolean zoomEnabled = true;

    public View.OnTouchListener touchListener;
    public Handler handler;
    public ScaleHandler detectorListener;
    public GestureDetector.OnDoubleTapListener doubleTapListener;
    public View.OnLayoutChangeListener layoutChangeListener;
    public GestureDetector.OnGestureListener gestureListener;
    public GestureDetector gestureDetector;
    public TouchGestureDetector touchDetector;
    public MultiHandler flingScroller;
    public WeakReference<ImageView> imageViewRef;
    public View.OnLongClickListener longClickListener;

    public ImageView getImageView() {
        return imageViewRef == null ? null : imageViewRef.get();
    }

    /** The view itself, for listeners that want it. */
    public View getTargetView() {
        return getImageView();
    }

    public Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(scaleMatrix);
        return drawMatrix;
    }

    public void setImageMatrix(Matrix matrix) {
        ImageView view = getImageView();
        if (view != null) {
            view.setImageMatrix(matrix);
        }
    }

    /** The current zoom, 1 when the picture just fits. */
    public float getScale() {
        scaleMatrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    /** Zooms to scale about (focusX, focusY); animate is accepted for callers, the zoom is immediate. */
    public void setScale(float scale, float focusX, float focusY, boolean animate) {
        if (scale < minScale || scale > maxScale) {
            return;
        }
        float current = getScale();
        if (current > 0f) {
            scaleMatrix.postScale(scale / current, scale / current, focusX, focusY);
        }
        applyMatrix();
    }

    /** Keeps the picture over the view, then shows it. */
    public void applyMatrix() {
        if (checkBounds()) {
            setImageMatrix(getDrawMatrix());
        }
    }

    public void refreshMatrix() {
        applyMatrix();
    }

    /** Fits the picture in the view again and forgets the zoom. */
    public void updateBaseMatrix(Drawable drawable) {
        ImageView view = getImageView();
        if (view == null || drawable == null) {
            return;
        }
        float viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        baseMatrix.reset();
        if (viewWidth > 0 && viewHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
            RectF source = new RectF(0, 0, drawableWidth, drawableHeight);
            RectF target = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        scaleMatrix.reset();
        applyMatrix();
    }

    /** Stops a running fling. */
    public void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /** Moves the picture back over the view; false when there is no picture. */
    private boolean checkBounds() {
        ImageView view = getImageView();
        if (view == null || view.getDrawable() == null) {
            return false;
        }
        Drawable drawable = view.getDrawable();
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        float viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        float dx = 0f;
        float dy = 0f;
        if (displayRect.height() <= viewHeight) {
            dy = (viewHeight - displayRect.height()) / 2f - displayRect.top;
        } else if (displayRect.top > 0) {
            dy = -displayRect.top;
        } else if (displayRect.bottom < viewHeight) {
            dy = viewHeight - displayRect.bottom;
        }
        if (displayRect.width() <= viewWidth) {
            dx = (viewWidth - displayRect.width()) / 2f - displayRect.left;
            scrollEdge = 2;
        } else if (displayRect.left > 0) {
            dx = -displayRect.left;
            scrollEdge = 0;
        } else if (displayRect.right < viewWidth) {
            dx = viewWidth - displayRect.right;
            scrollEdge = 1;
        } else {
            scrollEdge = -1;
        }
        scaleMatrix.postTranslate(dx, dy);
        return true;
    }
}
