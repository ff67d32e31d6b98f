package app.ui;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * Told of the window insets that reach a view, and returns what is left of them.
 */
public interface InsetsListener extends b0_2 {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);

    @Override
    default WindowInsetsCompat O(View view, WindowInsetsCompat insets) {
        return onApplyWindowInsets(view, insets);
    }
}
