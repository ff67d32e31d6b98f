/*
 * Shows a booking-reference login form with first name, last name and booking reference fields and
 * a waiting submit button. onViewCreated finds the views, stores the three fields in a
 * DeleteTaskFactory used as a plain holder, wires the submit task and the help click, and prefills
 * both names from the saved user profile. setFormEnabled and onDestroy then work on that same
 * holder. onNegativeBtnClick opens an email compose screen when the negative button of the dialog
 * with id 58000 is pressed.
 */
package app.guide.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.police.WaitingButton;

import app.dialog.ClickActionHandler;
import app.dispatch2.KindDispatchListener;
import app.dialog2.ActionHandler;
import app.guide.utils.GuideUtilsKt;
import holder.DeleteTaskFactory;
import app.map.ui.MapViewUtils;
import app.poi3.UserProfile;
import app.util2.AppUtils;
import app.util2.UserPreferences;

public class BookingLoginFragment extends LoginFragmentBase {
    public WaitingButton submitButton;
    public DeleteTaskFactory formHolder;

    @Override
    public final String getUsername() {
        // Returns null, because this form has no username field.
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.guide_login_booking_row, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DeleteTaskFactory deleteTaskFactory = this.formHolder;
        // Drops the field views held in the slots and the button reference, so the fragment no
        // longer holds the destroyed view tree.
        deleteTaskFactory.first = null;
        deleteTaskFactory.second = null;
        deleteTaskFactory.third = null;
        this.submitButton = null;
    }

    @Override
    public final void onNegativeBtnClick(int i, String str, Object obj) {
        FragmentActivity fragmentActivityAsFragmentActivity;
        super.onNegativeBtnClick(i, str, obj);
        // Only dialog id 58000 with a live host activity leads to the mail intent; the activity
        // lookup is assigned inside the condition, so it runs only when the id matches.
        if (i == 58000 && (fragmentActivityAsFragmentActivity = GuideUtilsKt.asFragmentActivity(this)) != null) {
            try {
                // An ACTION_SENDTO intent with a mailto Uri asks for an email composer; if
                // starting it throws, the exception is shown in a dialog instead of crashing the
                // screen.
                GuideUtilsKt.startViewActivity("android.intent.action.SENDTO", Uri.fromParts("mailto", "helpdesk@support.example", null), fragmentActivityAsFragmentActivity);
            } catch (Exception e) {
                MapViewUtils.showExceptionDialog(e, this);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        WaitingButton waitingButton = (WaitingButton) view.findViewById(R.id.waitingLoginBookingBtn);
        this.submitButton = waitingButton;
        // DeleteTaskFactory serves here only as a three-slot holder for the two name fields and
        // the booking reference field.
        DeleteTaskFactory deleteTaskFactory = new DeleteTaskFactory(17, false);
        deleteTaskFactory.first = (EditTextFrameLayout) view.findViewById(R.id.firstNameET);
        deleteTaskFactory.second = (EditTextFrameLayout) view.findViewById(R.id.lastNameET);
        EditTextFrameLayout bookingRefField = (EditTextFrameLayout) view.findViewById(R.id.bookingRefBookingIdET);
        deleteTaskFactory.third = bookingRefField;
        // Input type 1 is the plain text class, so the booking reference gets a normal text
        // keyboard.
        bookingRefField.setInputType(1);
        // The keyboard action on the last field is routed to the submit button only when that
        // button exists.
        if (waitingButton != null) {
            ((EditTextFrameLayout) deleteTaskFactory.third).setOnEditorActionListener(new ActionHandler(waitingButton, 1));
        }
        this.formHolder = deleteTaskFactory;
        // The layout must contain waitingLoginBookingBtn, because this call uses the button
        // without a null check.
        this.submitButton.setWaitingTask(new KindDispatchListener(this, 5));
        ClickActionHandler clickActionHandler = new ClickActionHandler(this, 22);
        View viewFindViewById = view.findViewById(R.id.helpITV);
        view.findViewById(R.id.helpITV).setOnClickListener(clickActionHandler);
        // 0 is View.VISIBLE, so the help link is shown, and its clicks go to the handler created
        // just above.
        viewFindViewById.setVisibility(0);
        DeleteTaskFactory deleteTaskFactory2 = this.formHolder;
        Context context = getContext();
        // Prefill the name fields from the stored user profile
        UserProfile userProfile = UserPreferences.getInstance(context).loadUserData(context);
        EditTextFrameLayout firstNameField = (EditTextFrameLayout) deleteTaskFactory2.first;
        String firstName = userProfile.firstName;
        firstNameField.setValue(AppUtils.nonNullOr(firstName, ""));
        EditTextFrameLayout lastNameField = (EditTextFrameLayout) deleteTaskFactory2.second;
        String lastName = userProfile.lastName;
        lastNameField.setValue(AppUtils.nonNullOr(lastName, ""));
    }

    @Override
    public final void setFormEnabled(boolean z) {
        DeleteTaskFactory deleteTaskFactory = this.formHolder;
        ((EditTextFrameLayout) deleteTaskFactory.first).setEnabled(z);
        ((EditTextFrameLayout) deleteTaskFactory.second).setEnabled(z);
        ((EditTextFrameLayout) deleteTaskFactory.third).setEnabled(z);
        this.submitButton.setEnabled(z);
    }
}
