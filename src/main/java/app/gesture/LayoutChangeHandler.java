/*
 * A layout listener that refits the host's picture through updateBaseMatrix whenever any edge of
 * the view moves, which also resets the user's zoom.
 */
package app.gesture;

import android.view.View;
import android.widget.ImageView;

/**
 * When the picture's view changes size, the picture is fitted to it again. Kind 0: a GestureHost.
 */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {

    public final GestureHost host;
    public final int kind;

    public LayoutChangeHandler(GestureHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A layout pass with unchanged bounds is skipped, so the user's zoom survives it.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            ImageView imageView = host.getImageView();
            // A view already released leaves nothing to refit.
            if (imageView != null) {
                host.updateBaseMatrix(imageView.getDrawable());
            }
        }
    }
}
