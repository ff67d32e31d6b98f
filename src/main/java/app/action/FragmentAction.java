package app.action;

import app.callback3.ItemCallbacks;
import app.login.LoginFragment;

/**
 * The task of a waiting button on a fragment; kind tells which. Kind 9 is the login screen's
 * "forgot password" button: it starts the same password reset as a login that asks for one
 * (LoginFragment.onLoginRequired, which checks the connection and opens the reset dialog), so the
 * button itself does not wait.
 */
public final class FragmentAction implements ItemCallbacks {

    public final Object target;
    public final int kind;

    public FragmentAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean canExecute() {
        if (kind == 9) {
            LoginFragment fragment = (LoginFragment) target;
            if (!fragment.isUnavailable()) {
                fragment.onLoginRequired();
            }
        }
        return false;
    }
}
