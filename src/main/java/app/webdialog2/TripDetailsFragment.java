package app.webdialog2;

/**
 * The web page fragment of this package's web dialogs.
 */
public class TripDetailsFragment extends WebContentFragment {
}
