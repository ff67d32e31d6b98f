package app.ar.view;

import android.view.View;

/** A view handed to a deferred action. */
public class ViewReference {
    public View view;

    public ViewReference(View view) {
        this.view = view;
    }
}
