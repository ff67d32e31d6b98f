package ya;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** Material's Snackbar: f makes a message bar under the view, g shows it. */
public class h_2 {
    public final Snackbar snackbar;

    public h_2(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static h_2 f(View view, CharSequence text) {
        return new h_2(Snackbar.make(view, text, Snackbar.LENGTH_LONG));
    }

    public void g() {
        snackbar.show();
    }
}
