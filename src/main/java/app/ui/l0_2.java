package app.ui;

import android.view.View;
import android.view.WindowInsetsController;

/**
 * The window-insets controller from API 30 (under its short name): the view it was made for (b)
 * and the platform WindowInsetsController it drives (c).
 */
public class l0_2 {
    public View b;
    public WindowInsetsController c;

    public l0_2(View view, int kind) {
        this.b = view;
    }
}
