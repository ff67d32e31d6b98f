package app.ui;

import android.view.View;

/** The window-insets controller below API 30 (under its short name), made for one view. */
public class i0_2 {
    public final View view;

    public i0_2(View view, int kind) {
        this.view = view;
    }
}
