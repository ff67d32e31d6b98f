package guides;

import app.dialogs3.ActionDialogFragment;

/** A guide dialog that ButtonClickHandler kind 19 closes (no caller tells its content). */
public class GuideDialogFragment extends ActionDialogFragment {
}
