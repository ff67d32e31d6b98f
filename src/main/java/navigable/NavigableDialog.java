package navigable;

import app.dialogs3.BaseDialogFragment;

/** A dialog with its own back stack: back steps back while canGoBack, and closes it after. */
public abstract class NavigableDialog extends BaseDialogFragment {
    public boolean canGoBack;

    public abstract void goBack();
}
