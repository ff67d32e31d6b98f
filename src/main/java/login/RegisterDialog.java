/*
 * Full-screen email form that works as a sign-in or sign-up dialog, depending on the MODE_KEY
 * argument. Modes 54 and 51 show the sign-in layout with the saved email and a forgot-password
 * button. Every other mode, including 48, 49, 52 and 55 sent by LoginSelectionClickListener, shows
 * the sign-up fields. The forgot-password button and positive action 56900 validate an address and
 * run ActivityTask with code 6 in the background. The negative action on the confirm-account
 * message resends with code 0.
 */
package login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.police.WaitingButton;

import app.concurrent.AppExecutors;
import app.dialogs3.ActionDialogFragment;
import app.guide.utils.GuideUtilsKt;
import app.login.ActivityTask;
import app.map.ui.MapViewUtils;
import app.fenvoLio.LoginTaskHandler;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import views.ClickAdapter;

public class RegisterDialog extends ActionDialogFragment implements View.OnClickListener {

    /**
     * Read from MODE_KEY in onCreate, and -1 when absent. It picks both the layout in
     * onViewCreated and the field used as the recovery address.
     */
    public int mode;
    public EditTextFrameLayout confirmPasswordField;
    public EditTextFrameLayout emailField;
    public EditTextFrameLayout firstNameField;
    public EditTextFrameLayout passwordField;
    public TextView registerButton;

    /**
     * The minimum length is 6 characters. A 5-character password sets an error on the field,
     * formatted with 6, and returns false.
     */
    public static boolean checkPasswordLength(RegisterDialog registerDialog, EditTextFrameLayout editTextFrameLayout) {
        if (editTextFrameLayout.getText().length() >= 6) {
            return true;
        }
        editTextFrameLayout.setError(registerDialog.getString(R.string.Please_enter_a_password_of_at_least_decimalValue__characters, 6));
        return false;
    }

    public static void show(int i, FragmentManager fragmentManager) {
        // The class name serves as both the removal tag and the show tag, as in
        // LoginSelectionDialog.show.
        ActionDialogFragment.removeFragmentByTag(fragmentManager, RegisterDialog.class.toString());
        RegisterDialog registerDialog = new RegisterDialog();
        registerDialog.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle bundle = new Bundle();
        bundle.putInt("MODE_KEY", i);
        registerDialog.setArguments(bundle);
        registerDialog.show(fragmentManager, RegisterDialog.class.toString());
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FragmentActivity activity;
        // Only the forgot-password button is handled here, because the back button has its own
        // ClickAdapter.
        if (view.getId() == R.id.forgotPwdBtn) {
            // In modes 54 and 51 the address comes from emailField. In every other mode the text of
            // firstNameField is used as the address.
            String email = (this.mode == 54 || this.mode == 51) ? this.emailField.getText().toString() : this.firstNameField.getText().toString();
            // Mode 54 skips the length check and goes straight to format validation. In mode 51, a
            // one-character address such as "a" shows the missing-info dialog instead.
            if (this.mode != 54 && email.length() < 2) {
                MapViewUtils.showMissingInfoDialog(R.string.Please_enter_a_valid_email_address_associated_with_your_account_so_that_we_can_send_you_your_account_information, getActivity());
                return;
            }
            if (!AppUtils.isValidEmail(email)) {
                MapViewUtils.showCancelDialogRes(R.string.Please_enter_a_valid_email, getActivity());
            } else {
                // Connectivity is checked before the activity is read, so activity is assigned
                // only when online. Either failure returns without starting the task.
                if (!MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, this) || GuideUtilsKt.isFragmentActivityUnavailable(activity = getActivity())) {
                    return;
                }
                AppExecutors.runBackground(new ActivityTask(activity, email, 6));
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        this.mode = arguments != null ? arguments.getInt("MODE_KEY", -1) : -1;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.register_dialog, viewGroup, false);
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        // These references are cleared here, so any call that arrives after onDestroy sees them as
        // null.
        this.emailField = null;
        this.firstNameField = null;
        this.passwordField = null;
        this.confirmPasswordField = null;
        this.registerButton = null;
    }

    @Override // app.dialogs3.ActionDialogFragment
    public final void onNegativeBtnClick(int actionId, String text, Object obj) {
        // Only the confirm-account message's negative button resends. Unlike onClick, this checks
        // the activity before connectivity and runs the task on the disk executor.
        if (actionId == R.string.Please_confirm_your_account_before_logging_in___If_you_did_not_receive_a_confirmation_email__please_check_your_spam_folder_or_click_here_to_resend_the_confirmation_email__) {
            String email = this.emailField.getText().toString();
            FragmentActivity activity = getActivity();
            if (!GuideUtilsKt.isFragmentActivityUnavailable(activity) && MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, activity)) {
                AppExecutors.runDisk(new ActivityTask(activity, email, 0));
            }
        }
    }

    @Override // app.dialogs3.ActionDialogFragment
    public final void onPositiveBtnClick(int actionId, String text, Object obj) {
        FragmentActivity activity;
        // Only action id 56900 is handled. text is the value entered in that dialog and goes
        // through the same validation and connection checks as the forgot-password button.
        if (actionId == 56900) {
            if (AppUtils.isValidEmail(text)) {
                if (!MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, this) || GuideUtilsKt.isFragmentActivityUnavailable(activity = getActivity())) {
                    return;
                }
                AppExecutors.runBackground(new ActivityTask(activity, text, 6));
                return;
            }
            MapViewUtils.showCancelDialogRes(R.string.Please_enter_a_valid_email, getActivity());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Context context = getContext();
        view.findViewById(R.id.backBtn).setOnClickListener(new ClickAdapter(this, 15));
        TextView textView = (TextView) view.findViewById(R.id.titleDescriptionTV);
        this.firstNameField = (EditTextFrameLayout) view.findViewById(R.id.firstNameET);
        this.emailField = (EditTextFrameLayout) view.findViewById(R.id.emailET);
        EditTextFrameLayout editTextFrameLayout = (EditTextFrameLayout) view.findViewById(R.id.passwordET);
        this.passwordField = editTextFrameLayout;
        editTextFrameLayout.setHint(getString(R.string.Your_password));
        this.confirmPasswordField = (EditTextFrameLayout) view.findViewById(R.id.confirmPasswordET);
        View forgotPasswordButton = view.findViewById(R.id.forgotPwdBtn);
        // 8 is View.GONE. The button is shown again (0, View.VISIBLE) only in the two sign-in
        // modes.
        forgotPasswordButton.setVisibility(8);
        forgotPasswordButton.setOnClickListener(this);
        this.registerButton = (TextView) view.findViewById(R.id.registerBtn);
        ((WaitingButton) view.findViewById(R.id.registerWaitingButton)).setWaitingTask(new LoginTaskHandler(this));
        int i = this.mode;
        if (i == 54) {
            textView.setText(R.string.Sign_In);
            this.registerButton.setText(R.string.Log_in);
            // Only mode 54 forces the email field visible. Mode 51 leaves its visibility as the
            // layout defines it.
            this.emailField.setVisibility(0);
            EditTextFrameLayout emailLayout = this.emailField;
            // The saved email comes from the stored user data, and a null email is passed to
            // setText as null.
            String savedEmail = UserPreferences.getInstance(getContext()).loadUserData(context).email;
            emailLayout.setText(savedEmail != null ? savedEmail : null);
            forgotPasswordButton.setVisibility(0);
            return;
        }
        if (i == 51) {
            this.registerButton.setText(R.string.Log_in);
            textView.setText(R.string.Sign_In);
            EditTextFrameLayout emailLayout = this.emailField;
            String savedEmail = UserPreferences.getInstance(getContext()).loadUserData(context).email;
            emailLayout.setText(savedEmail != null ? savedEmail : null);
            forgotPasswordButton.setVisibility(0);
            return;
        }
        this.registerButton.setText(R.string.Join);
        textView.setText(R.string.Sign_Up);
        // Sign-up reveals the first-name and confirm-password groups, which the sign-in modes
        // leave as the layout defines them.
        view.findViewById(R.id.firstNameGroup).setVisibility(0);
        view.findViewById(R.id.confirmPasswordGroup).setVisibility(0);
    }
}
