/*
 * Full-screen dialog that hosts a LoginSelectionFragment as its child and relays that child's
 * login result outward. show builds the dialog with its arguments. onViewCreated then attaches the
 * child with the same arguments, and onLoginResult passes the result to the parent fragment or
 * activity before closing.
 */
package login;

import app.dialogs3.ActionDialogFragment;
import app.tasks.SqlBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

public class LoginSelectionDialog extends ActionDialogFragment implements LoginResultListener {
    public static void show(int i, int i2, FragmentManager fragmentManager) {
        // Any fragment tagged with this class name is removed before the new dialog is shown under
        // that same tag.
        ActionDialogFragment.removeFragmentByTag(fragmentManager, LoginSelectionDialog.class.toString());
        LoginSelectionDialog loginSelectionDialog = new LoginSelectionDialog();
        loginSelectionDialog.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle bundle = new Bundle();
        // Note the order: the second parameter becomes MODE_KEY and the first becomes
        // facebook-session.
        bundle.putInt("MODE_KEY", i2);
        bundle.putInt("facebook-session", i);
        loginSelectionDialog.setArguments(bundle);
        loginSelectionDialog.show(fragmentManager, LoginSelectionDialog.class.toString());
    }

    @Override // login.LoginResultListener
    public final void onLoginResult(int i, int i2) {
        // The parent fragment takes priority over the activity. If neither implements the
        // listener, the result goes nowhere, but the dialog still dismisses.
        if (getParentFragment() instanceof LoginResultListener) {
            ((LoginResultListener) getParentFragment()).onLoginResult(i, i2);
        } else if (getActivity() instanceof LoginResultListener) {
            ((LoginResultListener) getActivity()).onLoginResult(i, i2);
        }
        dismiss();
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.login_selection_dialog, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // After recreation the restored child is already in the container, so adding it again
        // would stack a second fragment.
        if (childFragmentManager.findFragmentById(R.id.default_container_fragment) != null) return;
        androidx.fragment.app.FragmentTransaction transaction = SqlBuilder.beginTransaction(childFragmentManager, childFragmentManager);
        LoginSelectionFragment loginSelectionFragment = new LoginSelectionFragment();
        // Sharing the argument bundle lets the child read MODE_KEY and facebook-session itself.
        loginSelectionFragment.setArguments(getArguments());
        transaction.add(R.id.default_container_fragment, loginSelectionFragment, null);
        transaction.commit();
    }
}
