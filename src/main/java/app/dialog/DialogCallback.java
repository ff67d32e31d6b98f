package app.dialog;

import com.velbevik.view.component.police.WaitingButton;

import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;
import app.login.LoginListener;

/**
 * The log-out of the guide list panel (kind 0): the logout button waits while the session is
 * closed, then the app goes back to its splash screen.
 */
public final class DialogCallback implements LoginListener {
    public final GuideListDialog dialog;
    public final int kind;

    public DialogCallback(GuideListDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onLoginSuccess() {
        if (dialog.binding != null) {
            ((WaitingButton) dialog.binding.d).startWaiting();
        }
    }

    @Override
    public void onLoginFailure() {
        if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
            NavigationHelper.openSplashScreen(dialog.getActivity());
        }
    }
}
