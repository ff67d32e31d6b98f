package ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/** Listeners that a screen sets on its views. */
public final class ViewListeners {
    private ViewListeners() {
    }

    /** The listener is given the window insets that reach the view, to lay the screen out around the bars. */
    public static void attach(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
