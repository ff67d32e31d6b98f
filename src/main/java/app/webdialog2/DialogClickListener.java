package app.webdialog2;

import app.dialogs3.DialogResultListener;

/** A screen told of its dialogs' buttons, and asked to try again after a failed step. */
public interface DialogClickListener extends DialogResultListener {

    void onRetry();
}
