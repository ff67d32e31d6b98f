/*
 * Provides an email-and-password login screen on top of LoginFragmentBase and overrides its hooks
 * for retry, username, error display and form enabling. onViewCreated finds the views, builds the
 * LoginFormFields holder, wires the button and editor listeners, and creates the DeleteTaskFactory
 * presenter from the form and the activity; the overrides then read these fields. onDestroy drops
 * all of them, so hooks that dereference loginForm or loginButton without a null check must only
 * run between those two calls.
 */
package app.guide.loader;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.i2_2;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.police.WaitingButton;

import app.util2.AppUtils;

import app.login.DeleteTaskFactory;

import app.form.LoginFormFields;

import app.dialogs3.AlertDialogFragment;

import app.guide.utils.GuideUtilsKt;

import app.dialog.GenericCallbackAdapter;

import app.dialog2.ActionHandler;

import app.viewmodel.base.BaseViewModel;

import app.viewmodel7.EmptyViewModel;

import app.guide.ui.ChangeObserver;

import app.tasks.SqlBuilder;

public class OktaLoginFragment extends LoginFragmentBase {

    public DeleteTaskFactory loginPresenter;

    public WaitingButton loginButton;
    public LoginFormFields loginForm;

    /**
     * Returns true when the view's tag under the com_okta_key_token key, turned into a string by
     * AppUtils.asString, is not empty.
     */
    public static boolean hasTokenTag(View view) {
        return !AppUtils.isEmpty(AppUtils.asString(view.getTag(R.string.com_okta_key_token)));
    }

    @Override
    public final void onRetry() {
        if (loginButton != null) {
            loginButton.setWaiting(false);
        }
    }

    @Override
    public final String getUsername() {
        return this.loginForm.getEmail();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_login_okta_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the form's view references before the form itself is dropped, so the holder no
        // longer points at any views.
        loginForm.passwordField = null;

        loginForm.emailField = null;
        loginForm.passwordGroup = null;
        loginForm.emailGroup = null;
        loginForm = null;
        loginButton = null;
        // Detach the presenter from its activity and view model
        if (loginPresenter != null) {
            loginPresenter.activity = null;
            // This must run before viewModel and observer are set to null, because the removal
            // needs both references.
            BaseViewModel.removeObserverFromRepository((EmptyViewModel) loginPresenter.viewModel, (ChangeObserver) loginPresenter.observer);
            loginPresenter.viewModel = null;
            loginPresenter.observer = null;
            loginPresenter = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (loginButton != null) {
            // Calls reset on the button each time the fragment resumes, as long as the view
            // exists.
            loginButton.reset();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WaitingButton button = (WaitingButton) view.findViewById(R.id.waitingLoginOktaLoginBtn);
        loginButton = button;
        // The form starts with valid set to false, and init below runs only after every view
        // reference has been filled in.
        LoginFormFields form = new LoginFormFields(0);
        form.valid = false;
        form.passwordGroup = view.findViewById(R.id.passwordGroup);
        form.emailGroup = view.findViewById(R.id.emailGroup);
        form.emailField = (EditTextFrameLayout) view.findViewById(R.id.emailET);
        EditTextFrameLayout passwordLayout = (EditTextFrameLayout) view.findViewById(R.id.passwordET);
        form.passwordField = passwordLayout;
        // Text password input
        passwordLayout.setInputType(129);
        // The editor action handler is attached only when the layout contains the button.
        if (button != null) {
            ActionHandler actionHandler = new ActionHandler(button, 3);
            // IME action "send" on the password field triggers the login button
            ((EditTextFrameLayout) form.passwordField).setImeOptions(4);
            ((EditTextFrameLayout) form.passwordField).setOnEditorActionListener(actionHandler);
        }
        loginForm = form;
        form.init();
        ((EditTextFrameLayout) loginForm.emailField).addListener(new i2_2(this, 3));
        loginButton.setWaitingTask(new GenericCallbackAdapter(this, 23));
        // The presenter is created last, after loginForm holds the built form and the listeners
        // are attached.
        loginPresenter = new DeleteTaskFactory(loginForm, getActivity());
    }

    @Override
    public final void showLoginError() {
        // The message is the localized text formatted with the email, or with an empty string if
        // the email is null, followed by a newline and an opening parenthesis. The builder is then
        // passed to SqlBuilder.appendAndGet together with 4 and a closing parenthesis.
        String email = loginForm.getEmail();
        Context hostContext = GuideUtilsKt.getHostContext(this);
        // Nothing is shown when the fragment has no host context or no fragment manager.
        if (hostContext != null) {
            FragmentManager fm = GuideUtilsKt.getFragmentManagerFor(this);
            if (fm != null) {
                AlertDialogFragment.showWithPositive(hostContext.getString(R.string.Authentication_failed),
                        hostContext.getString(R.string.OK),
                        SqlBuilder.appendAndGet(4, ")",
                                new StringBuilder()
                                        .append(hostContext.getString(R.string.We_are_unable_to_find_a_trip_against_your_email_address__STRING___please_contact_your_specialist__,
                                                AppUtils.valueOrDefault(email, ""))).append("\n(")), fm);
            }
        }
    }

    @Override
    public final void setFormEnabled(boolean enabled) {
        ((View) this.loginForm.passwordGroup).setEnabled(enabled);
        ((View) this.loginForm.emailGroup).setEnabled(enabled);
        this.loginButton.setEnabled(enabled);
    }

}
