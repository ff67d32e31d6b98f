package app.ui;

import androidx.core.view.WindowInsetsCompat;

/**
 * The window insets of a view, WindowInsetsCompat under its short name.
 */
public class o2_2 extends WindowInsetsCompat {
    public o2_2(WindowInsetsCompat insets) {
        super(insets);
    }

    /** The bottom system window inset. */
    public int a() {
        return getSystemWindowInsetBottom();
    }

    /** The left system window inset. */
    public int b() {
        return getSystemWindowInsetLeft();
    }

    /** The right system window inset. */
    public int c() {
        return getSystemWindowInsetRight();
    }
}
