package app.ui;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * Told of the window insets that reach a view (OnApplyWindowInsetsListener under its short
 * name): O returns what is left of them.
 */
public interface b0_2 {
    WindowInsetsCompat O(View view, WindowInsetsCompat insets);
}
