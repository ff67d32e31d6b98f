package app.ui;

import android.view.View;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * View helpers of ViewCompat under their short names: v sets the insets listener of a view, l lets
 * the view apply insets itself, j moves it sideways.
 */
public final class f1_2 {

    /** The property animators of views, as ViewCompat keeps them (callers only read it). */
    public static final WeakHashMap a = new WeakHashMap();

    public static void v(View view, b0_2 listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view,
                listener == null ? null : (v, insets) -> listener.O(v, insets));
    }

    public static WindowInsetsCompat l(View view, WindowInsetsCompat insets) {
        return ViewCompat.onApplyWindowInsets(view, insets);
    }

    public static void j(View view, int offset) {
        ViewCompat.offsetLeftAndRight(view, offset);
    }
}
