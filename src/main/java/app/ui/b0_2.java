package app.ui;

import android.view.View;

/**
 * Told of the window insets that reach a view (OnApplyWindowInsetsListener under its short
 * name): O returns what is left of them.
 */
public interface b0_2 {
    o2_2 O(View view, o2_2 insets);
}
