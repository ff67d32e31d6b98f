/*
 * Gives the base web dialog a LandingWebViewDialog as its content.
 */
package app.webdialog;

import app.webdialog2.LandingWebViewDialog;
import webcontent.WebContentFragment;

public class SecondaryWebDialogFragment extends WebDialogFragment {
    @Override
    public final WebContentFragment createContent() {
        return new LandingWebViewDialog();
    }
}
