package app.ui;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * A view helper of ViewCompat under its short name: v sets the insets listener of a view.
 */
public final class f1_2 {

    public static void v(View view, b0_2 listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view,
                listener == null ? null : (v, insets) -> listener.O(v, insets));
    }
}
