/*
 * Profile header with a login button, a name and a round icon. The views sit in public fields that
 * ProfileLoadTask and ProfileClickListener read and write, and onDestroy nulls them. onViewCreated
 * starts a mode-0 ProfileLoadTask. A login result with request code 54 starts another one, so the
 * header refreshes after logging in.
 */
package app.profile;


import app.events.MessageEvent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.CircleImageView;

import app.location2.LocationDataFragment;

import login.LoginResultListener;


import app.locale.UserPrefs;

import app.events.ActionDispatcher;

import app.concurrent.AppExecutors;

public class UserProfileFragment extends LocationDataFragment implements LoginResultListener {
  public CircleImageView iconView;
  public TextView loginButton;
  public View rootView;
  public TextView nameView;

  @Override
  public final void onLoginResult(int requestCode, int resultCode) {
    // 54 is the request code ProfileClickListener passes when it opens the login dialog.
    if (requestCode == 54) {
      AppExecutors.runBackground(new ProfileLoadTask(this, 0));
    }
  }

  @Override
  public final void onDataReady(MessageEvent event) {
    if (MessageEvent.matches(event, 85)) {
      // Assumes the view fields are set; after onDestroy they are null.
      nameView.setHint(R.string.Your_name_or_nickname);
      loginButton.setText(R.string.Log_in);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.user_profile_fragment, container, false);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    this.iconView = null;
    this.nameView = null;
    this.rootView = null;
    this.loginButton = null;
  }

  @Override
  public final void onNegativeBtnClick(int requestCode, String tag, Object extra) {
    super.onNegativeBtnClick(requestCode, tag, extra);
    // The logout confirmation uses this string id as its request code; a negative-button press on
    // it hands action 15 to UserPrefs.runWhenReady together with the activity.
    if (requestCode == R.string.Log_out_from_account) {
      UserPrefs.runWhenReady(new ActionDispatcher(this, 15), getActivity());
    }
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    loginButton = view.findViewById(R.id.loginBtn);
    // The button starts hidden, and the mode-0 task decides whether to show it.
    loginButton.setVisibility(8);
    loginButton.setOnClickListener(new ProfileClickListener(this, 0));
    this.nameView = view.findViewById(R.id.nameTV);
    this.iconView = view.findViewById(R.id.iconContactTV);
    this.iconView.setPaddingHack(1.0f);
    this.rootView = view;
    // The whole root view is the logout target (type 1), while the login button is type 0.
    view.setOnClickListener(new ProfileClickListener(this, 1));
    AppExecutors.runBackground(new ProfileLoadTask(this, 0));
  }
}
