/*
 * Handles the three buttons of LoginSelectionFragment, telling them apart by the action code
 * passed in at construction. The back action closes the hosting dialog or steps the activity back.
 * The join and log-in actions open a RegisterDialog whose mode is derived from the fragment's
 * current mode.
 */
package login;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.velbevik.view.BaseActivity;

public final class LoginSelectionClickListener implements View.OnClickListener {
    public final int action;
    public final LoginSelectionFragment fragment;

    public LoginSelectionClickListener(LoginSelectionFragment loginSelectionFragment, int i) {
        this.action = i;
        this.fragment = loginSelectionFragment;
    }

    @Override
    public final void onClick(View view) {
        LoginSelectionFragment loginSelectionFragment;
        // 0: back button, 1: join button, otherwise: log-in button
        switch (this.action) {
            case 0:
                Fragment parentFragment = this.fragment.getParentFragment();
                // A parent DialogFragment is dismissed. Otherwise the activity must be a
                // BaseActivity, or the cast throws.
                if (parentFragment instanceof DialogFragment) {
                    ((DialogFragment) parentFragment).dismiss();
                } else {
                    ((BaseActivity) this.fragment.getActivity()).backButton();
                }
                break;
            case 1:
                int i = this.fragment.mode;
                // Join maps fragment mode 54 to 55 and 53 to 52, and maps every other mode to 49.
                if (i == 54) {
                    RegisterDialog.show(55, this.fragment.getChildFragmentManager());
                } else if (i != 53) {
                    loginSelectionFragment = this.fragment;
                    RegisterDialog.show(49, loginSelectionFragment.getChildFragmentManager());
                } else {
                    loginSelectionFragment = this.fragment;
                    RegisterDialog.show(52, loginSelectionFragment.getChildFragmentManager());
                }
                break;
            default:
                // Log-in maps 54 to 54, 53 to 51 and 47 to 48. Any other mode opens nothing.
                int i2 = this.fragment.mode;
                if (i2 == 54) {
                    RegisterDialog.show(54, this.fragment.getChildFragmentManager());
                } else if (i2 == 53) {
                    loginSelectionFragment = this.fragment;
                    RegisterDialog.show(51, loginSelectionFragment.getChildFragmentManager());
                } else if (i2 == 47) {
                    loginSelectionFragment = this.fragment;
                    RegisterDialog.show(48, loginSelectionFragment.getChildFragmentManager());
                }
                break;
        }
    }
}
