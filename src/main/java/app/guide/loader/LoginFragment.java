/*
 * Email and password login form built from an inflated layout with nested include blocks.
 * onCreateView checks each required child view and packs them into the bindings object, throwing
 * with the resource name of the first missing view. onViewCreated reads the email, password and
 * group views out of the password include and sets click handlers and waiting tasks on the bound
 * controls. loginHelper keeps a view model and an observer in its third and second slots, and
 * onDestroy unregisters that observer before dropping every view reference.
 */
package app.guide.loader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.police.TextViewStyleBase;
import com.velbevik.view.component.police.WaitingButton;

import app.viewmodel.base.BaseViewModel;
import app.dialog.ClickActionHandler;
import app.dialog.GenericCallbackAdapter;
import app.dispatch2.KindDispatchListener;
import app.events.ActionDispatcher;
import geofence2.CallbackAdapter;
import holder.DeleteTaskFactory;
import app.guide.ui.ChangeObserver;
import app.util2.AppUtils;
import app.viewmodel7.EmptyViewModel;
import app.util3.WebUtils;

public class LoginFragment extends LoginFragmentBase {
    public androidx.camera.core.impl.e_2 bindings;
    public EditTextFrameLayout emailField;
    public EditTextFrameLayout passwordField;
    public View passwordGroup;
    public View emailGroup;
    public DeleteTaskFactory loginHelper;

    @Override
    public final String getUsername() {
        // Reads the current email text; emailField is set in onViewCreated and cleared in
        // onDestroy, so a call outside that window throws.
        return this.emailField.getText().toString();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.luxe_login_fragment, viewGroup, false);
        // i holds the id currently being checked, so when a lookup fails and the chain falls
        // through, the final throw names that exact view. For example, if registerBtn is missing,
        // i equals R.id.registerBtn at the throw.
        int i = R.id.bottomDescriptionTV;
        if (((TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(viewInflate, R.id.bottomDescriptionTV)) != null) {
            i = R.id.forgotPwdBtn;
            TextViewStyleBase textViewStyleBase = (TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(viewInflate, R.id.forgotPwdBtn);
            if (textViewStyleBase != null) {
                i = R.id.loginPasswordInc;
                View viewFindViewInChildren = com.bumptech.glide.d_2.findChildViewById(viewInflate, R.id.loginPasswordInc);
                if (viewFindViewInChildren != null) {
                    // Views inside an include are checked against the include root, and a missing
                    // one throws at once with its own resource name instead of going through i.
                    if (((Barrier) com.bumptech.glide.d_2.findChildViewById(viewFindViewInChildren, R.id.iconBarrier)) == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(viewFindViewInChildren.getResources().getResourceName(R.id.iconBarrier)));
                    }
                    // The include root is cast to ConstraintLayout, so the layout must use that
                    // type there.
                    ActionDispatcher actionDispatcher = new ActionDispatcher((ConstraintLayout) viewFindViewInChildren, 10);
                    i = R.id.registerBtn;
                    TextViewStyleBase textViewStyleBase3 = (TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(viewInflate, R.id.registerBtn);
                    if (textViewStyleBase3 != null) {
                        i = R.id.setp2Inc;
                        View viewFindViewInChildren2 = com.bumptech.glide.d_2.findChildViewById(viewInflate, R.id.setp2Inc);
                        if (viewFindViewInChildren2 != null) {
                            if (((AppCompatImageView) com.bumptech.glide.d_2.findChildViewById(viewFindViewInChildren2, R.id.separatorIV)) == null) {
                                throw new NullPointerException("Missing required view with ID: ".concat(viewFindViewInChildren2.getResources().getResourceName(R.id.separatorIV)));
                            }
                            // The cast requires setp2Inc's root to be a LinearLayout, or inflation
                            // fails with a ClassCastException.
                            LinearLayout linearLayout = (LinearLayout) viewFindViewInChildren2;
                            i = R.id.signInBtn;
                            if (((TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(viewInflate, R.id.signInBtn)) != null) {
                                i = R.id.sinUpTitleTV;
                                if (((TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(viewInflate, R.id.sinUpTitleTV)) != null) {
                                    i = R.id.waitingForgotPasswordBtn;
                                    WaitingButton waitingButton = (WaitingButton) com.bumptech.glide.d_2.findChildViewById(viewInflate, R.id.waitingForgotPasswordBtn);
                                    if (waitingButton != null) {
                                        i = R.id.waitingSignInBtn;
                                        WaitingButton waitingButton2 = (WaitingButton) com.bumptech.glide.d_2.findChildViewById(viewInflate, R.id.waitingSignInBtn);
                                        if (waitingButton2 != null) {
                                            // The inflated root is cast to ScrollView, so the
                                            // layout's top element must be one; onViewCreated and
                                            // setFormEnabled reach these views only through
                                            // bindings.
                                            this.bindings = new androidx.camera.core.impl.e_2((ScrollView) viewInflate, textViewStyleBase, actionDispatcher, textViewStyleBase3, waitingButton, waitingButton2);
                                            return viewInflate;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Every view reference is dropped, so the fragment no longer holds the destroyed view
        // tree.
        this.bindings = null;
        this.emailField = null;
        this.passwordField = null;
        this.passwordGroup = null;
        this.emailGroup = null;
        DeleteTaskFactory deleteTaskFactory = this.loginHelper;
        // loginHelper is null if onViewCreated never ran; when present, the observer in its second
        // slot is removed from the view model in its third before both slots are cleared.
        if (deleteTaskFactory != null) {
            deleteTaskFactory.first = null;
            BaseViewModel.removeObserverFromRepository((EmptyViewModel) deleteTaskFactory.third, (ChangeObserver) deleteTaskFactory.second);
            deleteTaskFactory.third = null;
            deleteTaskFactory.second = null;
            this.loginHelper = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // All four lookups search within the password include rather than the whole view, so these
        // ids must sit inside that include.
        this.passwordGroup = ((ConstraintLayout) ((ActionDispatcher) this.bindings.c).target).findViewById(R.id.passwordGroup);
        this.emailGroup = ((ConstraintLayout) ((ActionDispatcher) this.bindings.c).target).findViewById(R.id.emailGroup);
        this.emailField = (EditTextFrameLayout) ((ConstraintLayout) ((ActionDispatcher) this.bindings.c).target).findViewById(R.id.emailET);
        this.passwordField = (EditTextFrameLayout) ((ConstraintLayout) ((ActionDispatcher) this.bindings.c).target).findViewById(R.id.passwordET);
        this.emailField.setHint(getString(R.string.Email));
        this.passwordField.setHint(getString(R.string.Password));
        ((TextViewStyleBase) this.bindings.b).setText(AppUtils.fromHtml(WebUtils.underline(getString(R.string.Forgot_password))));
        ((TextViewStyleBase) this.bindings.d).setOnClickListener(new ClickActionHandler(this, 23));
        ((WaitingButton) this.bindings.a).setWaitingTask(new GenericCallbackAdapter(this, 22));
        ((WaitingButton) this.bindings.e).setWaitingTask(new KindDispatchListener(this, 7));
        // Created last, after the controls are wired; onDestroy later unregisters the observer it
        // holds.
        this.loginHelper = new DeleteTaskFactory(new CallbackAdapter(this, 1), getActivity());
    }

    @Override
    public final void setFormEnabled(boolean z) {
        // Groups, fields and two of the bound controls are toggled together, so the form can be
        // neither edited nor resubmitted while it is disabled.
        this.passwordGroup.setEnabled(z);
        this.emailGroup.setEnabled(z);
        ((WaitingButton) this.bindings.e).setEnabled(z);
        ((TextViewStyleBase) this.bindings.d).setEnabled(z);
        this.passwordField.setEnabled(z);
        this.emailField.setEnabled(z);
    }
}
