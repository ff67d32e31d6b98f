package app.ui;

import androidx.core.view.WindowInsetsCompat;

/**
 * The window insets of a view, WindowInsetsCompat under its short name.
 */
public class o2_2 extends WindowInsetsCompat {
    public o2_2(WindowInsetsCompat insets) {
        super(insets);
    }
}
