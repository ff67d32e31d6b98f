/*
 * Handles two profile-screen clicks chosen by clickType: 0 opens the login choice dialog, and any
 * other value asks the user to confirm logging out.
 */
package app.profile;

import android.view.View;

import com.globus.cosmos.guides.R;

import app.util2.UserPreferences;

import app.dialogs3.AlertDialogFragment;

import app.map.ui.MapViewUtils;

import login.LoginSelectionDialog;

public final class ProfileClickListener implements View.OnClickListener {
  public final int clickType;
  public final UserProfileFragment fragment;

  public ProfileClickListener(UserProfileFragment fragment, int clickType) {
    this.clickType = clickType;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (clickType) {
      case 0:
        UserProfileFragment fragment = this.fragment;
        if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, fragment)) {
          // Request code 54 is the value UserProfileFragment.onLoginResult checks before reloading
          // the profile.
          LoginSelectionDialog.show(54, 54, fragment.getChildFragmentManager());
        }
        break;
      default:
        UserProfileFragment fragmentNull = this.fragment;
        // The logout prompt is offered only to a logged-in user; otherwise the click does nothing.
        if (UserPreferences.isLoggedIn(fragmentNull.getContext())) {
          String logout = fragmentNull.getString(R.string.Logout);
          String cancel = fragmentNull.getString(R.string.Cancel);
          String s = fragmentNull.getString(R.string.Log_out_from_account);
          // The request code is the logout string id, which UserProfileFragment.onNegativeBtnClick
          // matches to run the logout.
          AlertDialogFragment.showMessage(R.string.Log_out_from_account, fragmentNull.getChildFragmentManager(), logout, cancel, s);
        }
        break;
    }
  }
}
