/*
 * Dialog fragment for entering a new contact's first name, last name and email. After the view is
 * created, one EditFocusListener and one RequiredFieldWatcher are shared by all three fields. The
 * add button starts disabled and is re-enabled by the watcher as the user types. Cancel and add
 * clicks go to separate handler objects, and the add handler is given all three fields.
 */
package contact;


import app.device.DeviceUtils;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.r_2;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;

import app.dialogs3.ActionDialogFragment;


import app.guide.utils.GuideUtilsKt;

import listeners.ClickAdapter;

public class CreateContactDialog extends ActionDialogFragment {

    public int parentPosition;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once, at creation, from the fragment arguments under the key "parentPosition".
        parentPosition = GuideUtilsKt.getIntArgument(getArguments(), "parentPosition");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.create_contact_dialog, container, false);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Hides the soft keyboard that focusing a field may have opened, so it does not stay on
        // screen after the dialog closes.
        DeviceUtils.hideKeyboard(getActivity());
        super.onDismiss(dialog);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EditTextFrameLayout firstNameET = view.findViewById(R.id.firstNameET);
        EditTextFrameLayout lastNameET = view.findViewById(R.id.lastNameET);
        EditTextFrameLayout emailET = view.findViewById(R.id.emailET);
        EditFocusListener efl = new EditFocusListener();
        firstNameET.setOnFocusChangeListener(efl);
        lastNameET.setOnFocusChangeListener(efl);
        emailET.setOnFocusChangeListener(efl);

        View cancelView = view.findViewById(R.id.cancelBtn);
        cancelView.setOnClickListener(new ClickAdapter(this, 7));

        View addBtn = view.findViewById(R.id.addBtn);
        // The watcher only runs on a text change, so without this line the button would keep the
        // layout's default state until the first edit.
        addBtn.setEnabled(false);
        addBtn.setOnClickListener(new r_2(this, firstNameET, lastNameET, emailET, 4));

        // One watcher serves all three fields because every check has to look at every field.
        RequiredFieldWatcher watcher = new RequiredFieldWatcher(this, addBtn, firstNameET, lastNameET, emailET);
        firstNameET.addTextChangedListener(watcher);
        lastNameET.addTextChangedListener(watcher);
        emailET.addTextChangedListener(watcher);
    }
}
