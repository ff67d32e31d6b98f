package contactviews;

import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.itemmodel.ContactListDialog;

/** Opens the contacts of one group, given as parsed JSON, in the titled contact list dialog. */
public final class ContactsDialog {
    private ContactsDialog() {
    }

    public static void showContactsDialog(String title, Object contacts, FragmentManager manager) {
        String json;
        try {
            json = contacts instanceof String ? (String) contacts : new ObjectMapper().writeValueAsString(contacts);
        } catch (Exception e) {
            // The dialog shows an empty list for contacts that cannot be written back as JSON.
            json = "";
        }
        ContactListDialog.showContactsDialog(title, json, manager);
    }
}
