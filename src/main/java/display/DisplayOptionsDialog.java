package display;

import app.dialogs3.ActionDialogFragment;

/**
 * The display options dialog that the browse screen's display button and a navigation map's
 * display button open (one at a time, under the class name as tag).
 */
public class DisplayOptionsDialog extends ActionDialogFragment {
}
