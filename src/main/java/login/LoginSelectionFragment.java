/*
 * Screen offering back, join and log-in choices, with the mode and facebook-session values read
 * from its arguments. Each button gets a LoginSelectionClickListener, which reads mode to pick the
 * RegisterDialog to open. onSignUp logs an email sign-up event and reports facebookSession and the
 * given value to the nearest LoginResultListener. It then closes the hosting dialog or steps back.
 */
package login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.location2.BaseFragment;
import app.util2.Analytics;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;

public class LoginSelectionFragment extends BaseFragment implements SignUpListener {
    public int mode;
    public int facebookSession;

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Missing keys default to -1. With no arguments at all, both fields keep the int default
        // of 0.
        if (arguments != null) {
            this.mode = arguments.getInt("MODE_KEY", -1);
            this.facebookSession = arguments.getInt("facebook-session", -1);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.login_selection_fragment, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.backBtn).setOnClickListener(new LoginSelectionClickListener(this, 0));
        view.findViewById(R.id.joinMtripBtn).setOnClickListener(new LoginSelectionClickListener(this, 1));
        // Action codes 0, 1 and 2 select back, join and log-in in LoginSelectionClickListener,
        // where 2 falls into its default branch.
        view.findViewById(R.id.loginToMtripBtn).setOnClickListener(new LoginSelectionClickListener(this, 2));
    }

    @Override // login.SignUpListener
    public final void onSignUp(int i) {
        Bundle bundle = new Bundle();
        bundle.putString("method", "email");
        Analytics.logEvent2(getContext(), "sign_up", bundle);
        // facebookSession goes first and the sign-up value second, matching the parameter order of
        // onLoginResult.
        if (getParentFragment() instanceof LoginResultListener) {
            ((LoginResultListener) getParentFragment()).onLoginResult(this.facebookSession, i);
        } else if (getActivity() instanceof LoginResultListener) {
            ((LoginResultListener) getActivity()).onLoginResult(this.facebookSession, i);
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DialogFragment) {
            ((DialogFragment) parentFragment).dismiss();
        } else {
            ((BaseActivity) getActivity()).backButton();
        }
    }
}
