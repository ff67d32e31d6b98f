package explorer;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.dialogs3.ActionDialogFragment;

/**
 * The options dialog of the explorer map, shown under its class-name tag; the flag travels as the
 * "ExplorerOptionsDialog_flag" argument. No caller tells what it shows, so it has no content.
 */
public class ExplorerOptionsDialog extends ActionDialogFragment {

    public static void show(boolean flag, FragmentManager manager) {
        ActionDialogFragment.removeFragmentByTag(manager, ExplorerOptionsDialog.class.toString());
        ExplorerOptionsDialog dialog = new ExplorerOptionsDialog();
        Bundle arguments = new Bundle();
        arguments.putBoolean("ExplorerOptionsDialog_flag", flag);
        dialog.setArguments(arguments);
        dialog.show(manager, ExplorerOptionsDialog.class.toString());
    }
}
