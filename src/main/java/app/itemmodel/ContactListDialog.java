/*
 * Shows the contact list dialog with a title, taking both the contacts JSON and the title from its
 * arguments instead of the stored group contacts. showContactsDialog fills those arguments, and
 * the inherited list building reads them back.
 */
package app.itemmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;
import app.guide.utils.GuideUtilsKt;

public class ContactListDialog extends ContactMenuDialog {
    public static void showContactsDialog(String title, String contactsJson, FragmentManager manager) {
        // Any dialog already shown under the class-name tag is removed first, so repeated calls
        // leave a single instance under that same tag.
        ActionDialogFragment.removeFragmentByTag(manager, ContactListDialog.class.toString());
        ContactListDialog dialog = new ContactListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("contacts", contactsJson);
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        dialog.show(manager, ContactListDialog.class.toString());
    }

    @Override
    public final String getContactsJson() {
        // Reads the JSON passed to showContactsDialog, defaulting to an empty string when the
        // argument is absent.
        return GuideUtilsKt.getStringOrDefault("contacts", "", getArguments());
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.recycler_view_dialog_center_with_title;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass sets up the view first; only then is the title field, present in this
        // layout, filled in.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.titleTV)).setText(GuideUtilsKt.getStringOrDefault("title", "", getArguments()));
    }
}
