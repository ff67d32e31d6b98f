/*
 * A registration dialog whose country choice is kept in UserPrefs under "country_c_sp". onCreate
 * loads the saved code, and onCreateView checks that every required view exists before building
 * the MarkerHolder binding. onViewCreated shows the saved country's name and wires the click
 * listeners and submit task. When the picker reports a locale, onLanguageSelected updates the
 * field, the code and the stored preference together. The binding must exist before onViewCreated
 * or onLanguageSelected reads it.
 */
package app.register.ui;

import app.ui.MultiHandler;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.EditTextViewOnly;
import com.velbevik.view.component.police.TextViewStyleBase;
import com.velbevik.view.component.police.WaitingButton;

import app.util2.AppUtils;

import java.util.Locale;

import app.dialogs3.ActionDialogFragment;
import app.language.LanguageListener;
import app.locale.UserPrefs;
import app.ui.RenderEffects;
import animation.MarkerHolder;

public class RegisterGuideFragment extends ActionDialogFragment implements LanguageListener
{
    /**
     * Holds a country code, not a display name. It is an empty string when nothing is saved and
     * null after onDestroy.
     */
    public String country;
    /**
     * Assigned only when onCreateView finds every required view, and null before that.
     */
    public MarkerHolder binding ;
    @Override
    public final void onLanguageSelected(Locale locale)
    {
        ((EditTextViewOnly) this.binding.overlayView).setText(locale.getDisplayCountry());
        // Stores the code while the field shows the name. For example, Locale("fr", "FR") displays
        // "France" under an English default locale and stores "FR".
        this.country = locale.getCountry();
        // Saved at once, so a later onCreate reads the same code back.
        UserPrefs.getInstance(getContext()).putString("country_c_sp", this.country);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Falls back to an empty string when no country has been saved.
        this.country = UserPrefs.getInstance(this.getContext()).getString("country_c_sp", "");
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
    {
        AppUtils.setSoftInputModeResize(this);


        // attachToRoot is false because the dialog framework attaches the returned view itself.
        View root = inflater.inflate(R.layout.dialog_register_guide, group, false);

        FrameLayout rootLayout = (FrameLayout)root;
        // missingId always names the view currently being looked up. Each successful lookup moves
        // it to the next id, so on failure it names the first absent view. If cityET is missing,
        // for example, the exception names cityET.
        int missingId = R.id.blurredIV;

        View blurredView = d_2.findChildViewById(rootLayout, R.id.blurredIV);

        // The order of the lookups is the order in which missing views are reported: blurredIV,
        // cityET, countryTV, emailET and so on down to waitingSubmitBtn.
        if(blurredView != null) {
            missingId = R.id.cityET;

            EditTextFrameLayout cityField = (EditTextFrameLayout) d_2.findChildViewById(rootLayout, R.id.cityET);

            if(cityField != null) {
                missingId = R.id.countryTV;

                EditTextViewOnly countryField = (EditTextViewOnly) d_2.findChildViewById(rootLayout, R.id.countryTV);

                if(countryField != null) {
                    missingId = R.id.emailET;

                    EditTextFrameLayout emailField = (EditTextFrameLayout) d_2.findChildViewById(rootLayout, R.id.emailET);

                    if(emailField != null) {
                        missingId = R.id.firstNameET;

                        EditTextFrameLayout firstNameField = (EditTextFrameLayout) d_2.findChildViewById(rootLayout, R.id.firstNameET);

                        if(firstNameField != null) {
                            missingId = R.id.lastNameET;
                            EditTextFrameLayout lastNameField = (EditTextFrameLayout) d_2.findChildViewById(rootLayout, R.id.lastNameET);

                            if(lastNameField != null) {
                                missingId = R.id.passwordET;

                                EditTextFrameLayout passwordField = (EditTextFrameLayout) d_2.findChildViewById(rootLayout, R.id.passwordET);

                                if(passwordField != null) {
                                    missingId = R.id.privacyPolicy;

                                    TextViewStyleBase privacyPolicy = (TextViewStyleBase) d_2.findChildViewById(rootLayout, R.id.privacyPolicy);

                                    if(privacyPolicy != null) {
                                        missingId = R.id.submitBtn;

                                        TextViewStyleBase submitButton = (TextViewStyleBase) d_2.findChildViewById(rootLayout, R.id.submitBtn);

                                        if(submitButton != null) {
                                            missingId = R.id.subscribeLL;

                                            LinearLayout subscribeLayout = (LinearLayout) d_2.findChildViewById(rootLayout, R.id.subscribeLL);

                                            if(subscribeLayout != null) {
                                                missingId = R.id.subscribeSB;

                                                CheckBox subscribeBox = (CheckBox) d_2.findChildViewById(rootLayout, R.id.subscribeSB);

                                                if(subscribeBox != null) {
                                                    missingId = R.id.titleTV;

                                                    TextViewStyleBase title = (TextViewStyleBase) d_2.findChildViewById(rootLayout, R.id.titleTV);

                                                    if(title != null) {
                                                        missingId = R.id.waitingSubmitBtn;

                                                        WaitingButton waitingSubmitButton = (WaitingButton) d_2.findChildViewById(rootLayout, R.id.waitingSubmitBtn);

                                                        // Only when all thirteen views exist is the binding
                                                        // built and the root returned; it keeps ten of them
                                                        // along with the root.
                                                        if(waitingSubmitButton != null) {
                                                            binding =   new MarkerHolder(rootLayout, blurredView, cityField, countryField, emailField, firstNameField, lastNameField, passwordField, privacyPolicy, subscribeBox);
                                                            return rootLayout;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName returns the full "package:type/entry" name, which makes the message
        // point at one exact view.
        String resourceName = root.getResources().getResourceName(missingId);

        // Failing here stops a layout missing a required view from producing a half-built dialog.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // After this, onViewCreated's null check falls back to the device's country.
        this.country = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);

        // Relies on onCreateView having set binding; this runs after it.
        EditTextFrameLayout countryView = (EditTextViewOnly) binding.overlayView;
        // A Locale with an empty language and only a country code is enough for getDisplayCountry.
        // When country is null or empty, the device's default country is used.
        countryView.setText((new Locale("", this.country == null || this.country.isEmpty() ? Locale.getDefault().getCountry() : this.country)).getDisplayCountry());

        ((EditTextViewOnly)binding.overlayView).setEditTextOnClickListener(new DialogClickListener(this, 0));

        ((TextViewStyleBase)binding.payload).setText(AppUtils.fromHtml(this.getString(R.string.By_creating_a_LUXE_Profile__you_agree_to_our__Terms___Conditions_and_Privacy_Policy___)));

        ((TextViewStyleBase)binding.payload).setOnClickListener(new DialogClickListener(this, 1));
        ((WaitingButton) view.findViewById(R.id.waitingSubmitBtn)).setWaitingTask(new MultiHandler(this, 27));


        // Looked up again from the root view, not taken from the binding.
        View blurredView = view.findViewById(R.id.blurredIV);

        // The view is made visible on every version; only the blur depends on the API level.
        blurredView.setVisibility(View.VISIBLE);

        // RenderEffect exists from API 31 (Android S). Older devices show the view without blur.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            blurredView.setRenderEffect(RenderEffects.createBlurEffect());

        }

    }
}
