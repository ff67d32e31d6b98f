package a9;

import android.view.View;

import com.github.chrisbanes.photoview.OnViewTapListener;

/** PhotoView's OnViewTapListener under its short name: a is told of a tap on the picture. */
public interface i extends OnViewTapListener {
    void a();

    @Override
    default void onViewTap(View view, float x, float y) {
        a();
    }
}
