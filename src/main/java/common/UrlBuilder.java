package common;

import android.view.View;

/**
 * The views and listeners of the place search dialog (AutocompleteDialog), kept from
 * onViewCreated until onDestroy.
 */
public class UrlBuilder {
    public Object adapter;
    public Object attributionView;
    public Object editText;
    public Object listener;
    public Object recyclerView;
    public Object textWatcher;

    /** Shows or hides the suggestion list together with the attribution shown under it. */
    public void setListVisibility(int visibility) {
        if (recyclerView != null) {
            ((View) recyclerView).setVisibility(visibility);
        }
        if (attributionView != null) {
            ((View) attributionView).setVisibility(visibility);
        }
    }
}
