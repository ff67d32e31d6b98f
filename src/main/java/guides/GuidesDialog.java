package guides;

import app.dialogs3.ActionDialogFragment;

/** The guides list dialog of the guide panel (no caller tells its content). */
public class GuidesDialog extends ActionDialogFragment {
}
