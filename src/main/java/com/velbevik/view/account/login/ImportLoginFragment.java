/*
 * Shows a trip-import form with first-name, last-name and booking-reference fields and a waiting
 * button labelled Import a trip. onViewCreated collects the three fields into a TaskHolder stored
 * in formFields. It then wires the keyboard action of the reference field and the button's waiting
 * task, and prefills the names from stored user data. When a login is required and the device is
 * connected, a ScreenTask for this fragment runs on the disk executor. onDestroy clears the field
 * references and the button, using the formFields that onViewCreated assigned.
 */
package com.velbevik.view.account.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.police.WaitingButton;

import app.network.ConnectivityChecker;

import app.concurrent.AppExecutors;

import app.util2.AppUtils;
import app.util2.UserPreferences;

import app.dispatch.TaskHolder;

import app.login.LoginRequiredListener;

import app.dialog2.ActionHandler;

import app.poi3.UserProfile;

import app.dispatch2.KindDispatchListener;

import app.guide.loader.LoginFragmentBase;
import app.guide.loader.ScreenTask;

public class ImportLoginFragment extends LoginFragmentBase implements LoginRequiredListener {

    public TaskHolder formFields;
    public WaitingButton loginButton;

    @Override
    public final void onLoginRequired() {
        // While the checker reports no connection, the method returns here and no task is queued.
        if (!ConnectivityChecker.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, this)) {
            return;
        }
        AppExecutors.runDisk(new ScreenTask(this, 0));
    }

    @Nullable
    @Override
    public final String getUsername() {
        // Always null, so the base class gets no username from this screen.
        return null;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_login_booking_row, container, false);
    }

    /**
     * Left empty, so calls that enable or disable the form leave the fields untouched.
     */
    @Override
    public final void setFormEnabled(boolean enabled) {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the three field references held by the TaskHolder built in onViewCreated, so that
        // they no longer point into the destroyed view.
        formFields.primary = null;
        formFields.secondary = null;
        formFields.extra = null;
        loginButton = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginButton = view.findViewById(R.id.waitingLoginBookingBtn);
        loginButton.setText(R.string.Import_a_trip);
        // This local copy is null-checked below; the editor-action listener is attached only when
        // the button was found in the layout.
        WaitingButton button = loginButton;
        TaskHolder fields = new TaskHolder(16);
        fields.primary = (EditTextFrameLayout) view.findViewById(R.id.firstNameET);
        fields.secondary = (EditTextFrameLayout) view.findViewById(R.id.lastNameET);
        EditTextFrameLayout bookingRefField = view.findViewById(R.id.bookingRefBookingIdET);
        fields.extra = bookingRefField;
        // plain text input
        bookingRefField.setInputType(1);
        if (button != null) {
            ((EditTextFrameLayout) fields.extra).setOnEditorActionListener(new ActionHandler(button, 2));
        }
        // The holder is stored only after all three fields are set, and it is read back right
        // below for the prefill.
        formFields = fields;
        loginButton.setWaitingTask(new KindDispatchListener(this, 6));

        // Prefill the name fields from the stored user profile
        Context context = getContext();
        // Each stored name goes through nonNullOr with an empty-string fallback before it is put
        // into its field.
        UserProfile profile = UserPreferences.getInstance(context).loadUserData(context);
        ((EditTextFrameLayout) formFields.primary).setText(AppUtils.nonNullOr(profile.firstName, ""));
        ((EditTextFrameLayout) formFields.secondary).setText(AppUtils.nonNullOr(profile.lastName, ""));
    }
}
