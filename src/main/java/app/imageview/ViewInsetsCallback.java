package app.imageview;

import android.view.View;

import com.github.chrisbanes.photoview.OnViewTapListener;

/**
 * Told of a tap on a photo: the controls over it are shown or hidden.
 */
public interface ViewInsetsCallback extends OnViewTapListener {

    void toggleControls();

    @Override
    default void onViewTap(View view, float x, float y) {
        toggleControls();
    }
}
