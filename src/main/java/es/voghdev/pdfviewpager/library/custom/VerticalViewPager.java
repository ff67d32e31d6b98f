package es.voghdev.pdfviewpager.library.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import views.BaseInterpolator;

/**
 * ViewPager that pages vertically by remapping touch coordinates: the axes of each touch event are
 * swapped and scaled to the view's size before the horizontal pager logic sees it.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        BaseInterpolator interpolator = new BaseInterpolator(2);
        // Pages are drawn in reverse order on hardware layers.
        this.setPageTransformer(true, interpolator, View.LAYER_TYPE_HARDWARE);

        // Turns off the edge glow when the user scrolls past the first or last page.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    // Swaps the scaled x and y coordinates so vertical swipes drive the horizontal pager.
    public final void swapEventAxes(MotionEvent event) {
        float width = this.getWidth();
        float height = this.getHeight();
        // With width 1000 and height 2000, a touch at (100, 500) becomes (250, 200), and a second
        // swap turns it back into (100, 500).
        event.setLocation((event.getY() / height) * width, (event.getX() / width) * height);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            swapEventAxes(event);
            boolean intercepted;
            try {
                intercepted = super.onInterceptTouchEvent(event);
            } finally {
                // Swapping back in finally restores the original coordinates, because the same
                // event is then dispatched on to child views.
                swapEventAxes(event);
            }
            return intercepted;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            swapEventAxes(event);
            // Unlike interception, this path does not swap the event back.
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

}
