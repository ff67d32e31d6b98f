package app.photoview;

import android.view.View;

import com.github.chrisbanes.photoview.OnViewTapListener;

/** Told of a single tap on a photo view. */
public interface ViewTapListener extends OnViewTapListener {

    default void onViewTap() {
    }

    @Override
    default void onViewTap(View view, float x, float y) {
        onViewTap();
    }
}
