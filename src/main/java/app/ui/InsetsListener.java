package app.ui;

import android.view.View;

/**
 * Told of the window insets that reach a view, and returns what is left of them.
 */
public interface InsetsListener extends b0_2 {
    o2_2 onApplyWindowInsets(View view, o2_2 insets);

    @Override
    default o2_2 O(View view, o2_2 insets) {
        return onApplyWindowInsets(view, insets);
    }
}
