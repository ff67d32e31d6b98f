/*
 * Supplies a BasicWebViewDialog as the content that the base web dialog adds in onViewCreated.
 */
package app.webdialog;

import app.webdialog2.BasicWebViewDialog;
import webcontent.WebContentFragment;

public class ContentWebDialogFragment extends WebDialogFragment {
    @Override
    public final WebContentFragment createContent() {
        return new BasicWebViewDialog();
    }
}
