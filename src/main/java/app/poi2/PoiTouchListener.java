package app.poi2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Attached views get every touch consumed; the stored mode does not change the result.
 */
public final /* synthetic */ class PoiTouchListener implements View.OnTouchListener {

    public final /* synthetic */ int mode;

    public /* synthetic */ PoiTouchListener(int i) {
        this.mode = i;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Every owner of this listener consumes the touch.
        return true;
    }
}
