package app.webdialog2;

/**
 * Web dialog whose page can be switched from outside (a contact menu loads a website into it):
 * the caller sets {@link #currentUrl}, loads it in {@link #webView} and then calls
 * {@link #onUrlChanged()}.
 */
public class WebDialogBase extends TripDetailsFragment {

    /** The page last asked for from outside. */
    public String currentUrl;

    /** The new page is a user-initiated navigation: it is what the share button shares. */
    public void onUrlChanged() {
        shareText = currentUrl;
        backSteps = 0;
    }
}
