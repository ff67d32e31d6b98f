package app.webdialog2;

/**
 * {@link webcontent.WebContentFragment} under this package's name.
 */
public class WebContentFragment extends webcontent.WebContentFragment {
}
