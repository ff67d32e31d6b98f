/*
 * Acts as a shared callback object whose behaviour depends on what it was built around. Most
 * methods cast target to RegisterDialog so they can validate the form, submit it, disable its
 * fields while it runs and react to the resulting status code. release casts target to
 * TripCardViewHolder to reset a card photo, and goToNextPage casts it to HeaderViews to advance a
 * pager. Each method therefore only works on an instance whose target has the matching type, and
 * on any other it fails with ClassCastException. The int and ArrayList constructors store a camera
 * quirk, an empty ArrayDeque or a read-only list view instead.
 */
package app.fenvoLio;

import android.content.Context;
import android.view.View;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.viewpager2.widget.ViewPager2;

import pager.NextPageCallback;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;

import app.util2.Analytics;
import app.util2.Base64Codec;
import app.util2.DeviceInfo;
import app.util2.StringUtils;
import app.util2.UserPreferences;

import app.dispatch.HeaderViews;
import app.events.ImageCallback;
import app.callback3.ItemCallbacks;
import app.guide.utils.GuideUtilsKt;
import app.links.AppUrls;
import app.locale.UserPrefs;
import app.map.ui.MapViewUtils;
import app.poi3.UserProfile;
import app.util.GuideHelpers;
import app.dialog.GenericCallbackAdapter;
import login.RegisterDialog;
import login.SignUpListener;

import camera.DeviceQuirkRegistry;

import app.net.ApiResponse;
import http.AuthHeader;

import tasks.TaskCallback;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;

public final class LoginTaskHandler
implements ImageCallback, NextPageCallback, TaskCallback, ItemCallbacks
{
    /**
     * Holds the object that every method casts back to its expected type; it is final, so it is
     * fixed for the life of the handler.
     */
    public final Object target;
    public Object progressMonitor;

    public LoginTaskHandler(Object target) {
        this.target = target;
    }

    /**
     * Picks what to store by kind: 4 and 5 look up their camera quirk classes in
     * DeviceQuirkRegistry.quirks, and 8 creates an empty ArrayDeque. Any other value, 0 included,
     * looks up SmallDisplaySizeQuirk.
     */
    public LoginTaskHandler(int kind) {
        switch (kind) {
            case 4:
                target = (ExtraSupportedSurfaceCombinationsQuirk) DeviceQuirkRegistry.quirks.get(ExtraSupportedSurfaceCombinationsQuirk.class);
                return;
            case 5:
                {
                    ExtraCroppingQuirk quirk = (ExtraCroppingQuirk) DeviceQuirkRegistry.quirks.get(ExtraCroppingQuirk.class);
                    target = quirk;
                    return;
                }
            case 8:
                target = new ArrayDeque<>();
                return;
            default:
                target = (SmallDisplaySizeQuirk) DeviceQuirkRegistry.quirks.get(SmallDisplaySizeQuirk.class);
                return;
        }
    }

    public LoginTaskHandler(ArrayList list) {
        // Wraps the list rather than copying it, so later changes to the caller's list show
        // through this view, while writes through the view are rejected.
        target = Collections.unmodifiableList(list);
    }

    @Override
    public boolean matches(Object object) {
        RegisterDialog dialog = (RegisterDialog) target;
        int result = (int) object;

        // Returns before touching any view when isFragmentUnavailable reports the dialog unusable,
        // so in that case the fields stay disabled.
        if (GuideUtilsKt.isFragmentUnavailable(dialog)) {
            return false;
        }

        // re-enable
        dialog.firstNameField.setEnabled(true);
        dialog.emailField.setEnabled(true);
        dialog.passwordField.setEnabled(true);
        dialog.confirmPasswordField.setEnabled(true);

        // Status 200 is handled at the end: mode 55 shows the confirm-your-account prompt, and any
        // other mode notifies a SignUpListener parent and dismisses. Every other status selects a
        // message below, and the method returns false on every path.
        if (result != 200) {
            if (result == 201) {
                // For 201 the message depends on mode: 54 asks for a valid email and password, 51
                // names the entered email as matching no account, and any other mode reports an
                // account that still needs validation.
                if (dialog.mode == 54) {
                    if (dialog.emailField != null) {
                        MapViewUtils.showCancelDialogRes(R.string.Please_provide_a_valid_email_and_password, dialog.getActivity());
                    }
                } else if (dialog.mode == 51) {
                    EditTextFrameLayout edit = dialog.emailField;
                    if (edit != null) {
                        MapViewUtils.showCancelDialog(
                                dialog.getString(R.string.The_email_address_STRING_does_not_match_any_account___Please_enter_the_email_associated_to_your_account, edit.getText().toString()),
                                dialog.getActivity());
                    }
                } else {
                    MapViewUtils.showCancelDialog(
                            dialog.getString(R.string.The_account_exists_but_has_not_been_validated__)
                                    + '\n'
                                    + dialog.getString(R.string.We_have_sent_you_an_email_to_confirm_your_email_address_and_validate_your_new_account),
                            dialog.getActivity());
                }
            } else if (result == 202) {
                // Shows the resend prompt with Resend and OK labels and a null email; the same
                // call is made for status 200 in mode 55.
                MapViewUtils.showLoadingDialog(
                        R.string.Please_confirm_your_account_before_logging_in___If_you_did_not_receive_a_confirmation_email__please_check_your_spam_folder_or_click_here_to_resend_the_confirmation_email__,
                        dialog.getString(R.string.Resend),
                        dialog.getString(R.string.OK),
                        dialog.getString(R.string.Please_confirm_your_account_before_logging_in___If_you_did_not_receive_a_confirmation_email__please_check_your_spam_folder_or_click_here_to_resend_the_confirmation_email__),
                        null,
                        dialog);
            } else if (result == 203) {
                if (dialog.mode == 54) {
                    MapViewUtils.showMissingInfoDialog(
                            R.string.Please_enter_a_valid_email_address_associated_with_your_account_so_that_we_can_send_you_your_account_information,
                            dialog.getActivity());
                } else {
                    String email = dialog.emailField.getText().toString();

                    if (StringUtils.isBlank(email) || email.length() < 2) {
                        MapViewUtils.showTitledDialog(
                                R.string.Missing_informations,
                                R.string.Please_enter_a_valid_email_address_associated_with_your_account_so_that_we_can_send_you_your_account_information,
                                dialog);
                    } else {
                        // With no host context the strings cannot be loaded, so the method returns
                        // without showing anything.
                        Context activity = GuideUtilsKt.getHostContext(dialog);
                        if (activity == null) {
                            return false;
                        }

                        String title = activity.getString(R.string.Forgot_password);
                        String neutral = activity.getString(R.string.Cancel);
                        String message = activity.getString(R.string.The_login_information_corresponds_to_an_account_but_the_password_is_incorrect)
                                + "\n\n"
                                + activity.getString(R.string.If_you_want_to_create_a_new_account_modify_the_username_and_email_address___If_you_have_forgotten_your_password_we_can_send_you_a_link_to_reset_your_password);

                        // Passes the entered email as well, unlike the 202 prompt, which passes
                        // null.
                        MapViewUtils.showLoadingDialog(56900, title, neutral, message, email, dialog);
                    }
                }
            } else if (result != 208) {
                if (result == 203) {
                    MapViewUtils.showTitledDialog(
                            R.string.The_login_information_corresponds_to_an_account_but_the_password_is_incorrect,
                            R.string.If_you_want_to_create_a_new_account_modify_the_username_and_email_address___If_you_have_forgotten_your_password_we_can_send_you_a_link_to_reset_your_password,
                            dialog.getActivity());
                } else if (result == 205) {
                    MapViewUtils.showTitledDialog(
                            R.string.Please_provide_another_email_address,
                            R.string.An_account_with_the_same_email_address_already_exists,
                            dialog.getActivity());
                } else {
                    MapViewUtils.showTitledDialog(R.string.Authentication_failed, R.string.Please_retry, dialog.getActivity());
                }
            } else {
                // Status 208 is treated like success: if the parent fragment implements
                // SignUpListener, it gets the dialog's mode before the dialog closes.
                if (dialog.getParentFragment() instanceof SignUpListener) {
                    ((SignUpListener) dialog.getParentFragment()).onSignUp(dialog.mode);
                }
                dialog.dismiss();
            }
        } else if (dialog.mode == 55) {
            MapViewUtils.showLoadingDialog(
                    R.string.Please_confirm_your_account_before_logging_in___If_you_did_not_receive_a_confirmation_email__please_check_your_spam_folder_or_click_here_to_resend_the_confirmation_email__,
                    dialog.getString(R.string.Resend),
                    dialog.getString(R.string.OK),
                    dialog.getString(R.string.Please_confirm_your_account_before_logging_in___If_you_did_not_receive_a_confirmation_email__please_check_your_spam_folder_or_click_here_to_resend_the_confirmation_email__),
                    null,
                    dialog);
        } else {
            if (dialog.getParentFragment() instanceof SignUpListener) {
                ((SignUpListener) dialog.getParentFragment()).onSignUp(dialog.mode);
            }
            dialog.dismiss();
        }

        return false;
    }

    @Override
    public void refresh() {
        // Disables the four input fields, which stay disabled until matches re-enables them once
        // it receives a status.
        RegisterDialog dialog = (RegisterDialog) target;
        dialog.firstNameField.setEnabled(false);
        dialog.emailField.setEnabled(false);
        dialog.passwordField.setEnabled(false);
        dialog.confirmPasswordField.setEnabled(false);
    }

    @Override
    public void cancel() {

    }

    @Override
    public boolean release() {
        // Clears the bitmap, calls setVisible(0) and puts back the default destination background,
        // so the card falls back to that background; it always returns false.
        TripCardViewHolder holder = (TripCardViewHolder) target;

        GenericCallbackAdapter viewer = holder.photoLoader;
        viewer.clearBitmap();
        viewer.setVisible(0);
        viewer.setBackgroundRes(R.drawable.default_destination_bkg);

        return false;
    }

    @Override
    public boolean isEnabled() {
        RegisterDialog dialog = (RegisterDialog) target;
        String password = dialog.passwordField.getText().toString();
        String confPassword = dialog.confirmPasswordField.getText().toString();

        // Modes other than 54 and 51 require a non-blank first name and a valid email. Modes 54
        // and 51 require a valid email and a password accepted by checkPasswordLength. The first
        // failing check sets an error on its field and returns false.
        if (dialog.mode != 54 && dialog.mode != 51) {
            if (StringUtils.isBlank(dialog.firstNameField.getText().toString())) {
                dialog.firstNameField.setError(dialog.getString(
                        R.string.Please_enter_a_valid_username_of_at_least_decimalValue__characters, 1));
                return false;
            }
            if (!StringUtils.isValidEmail(dialog.emailField.getText().toString())) {
                dialog.emailField.setError(dialog.getString(R.string.Please_enter_a_valid_email));
                return false;
            }
        } else {
            if (!StringUtils.isValidEmail(dialog.emailField.getText().toString())) {
                dialog.emailField.setError(dialog.getString(R.string.Please_enter_a_valid_email));
                return false;
            }
            if (!RegisterDialog.checkPasswordLength(dialog, dialog.passwordField)) {
                return false;
            }
        }

        // Modes 55 and 52 also check the password length, then the confirmation, which must be
        // longer than 5 characters and equal the password. For example, "secret1" against
        // "secret1" passes, while a 5-character confirmation fails even when it matches.
        if (dialog.mode == 55 || dialog.mode == 52) {
            if (!RegisterDialog.checkPasswordLength(dialog, dialog.passwordField)) {
                return false;
            }
            if (password == null || confPassword == null
                    || confPassword.length() <= 5
                    || !password.equals(confPassword)) {

                dialog.confirmPasswordField.setError(dialog.getString(R.string.The_passwords_do_not_match));
                return false;
            }
        }

        // Connectivity decides the result only after every form check passes; the not-connected
        // message resource is passed along.
        return MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet___Please_connect_to_the_Internet_before_signing_in, dialog);
    }

    @Override
    public boolean goToNextPage(View view) {
        // The next index is read from the pager passed in but applied to the container's
        // viewPager.
        ViewPager2 viewPager = (ViewPager2) view;
        HeaderViews container = (HeaderViews) target;

        int nextItem = viewPager.getCurrentItem() + 1;
        ViewPager2 targetPager = (ViewPager2) container.viewPager;
        // When user input is disabled on that pager the move is skipped, yet the method still
        // returns true.
        if (targetPager.isUserInputEnabled()) {
            targetPager.setCurrentItem(nextItem, true);
        }

        return true;
    }

    @Override
    public Object getValue() {
        RegisterDialog dialog = (RegisterDialog) target;
        Context context = dialog.getContext();
        String password = dialog.passwordField.getText().toString();
        String userName = dialog.firstNameField.getText().toString();
        String eMail = dialog.emailField.getText().toString();
        // Stays -1 when the email or password is empty, or when anything in the request throws,
        // since the catch below swallows every Throwable.
        int result = -1;
        switch (dialog.mode) {
            // Modes 51 and 54 return d_2.login's result directly. They pass the email, the
            // password, the email_password type and the dialog's settings, with the other slots
            // empty or null.
            case 51, 54 -> {
                return com.bumptech.glide.d_2.login(
                        eMail,
                        password,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "email_password",
                        null,
                        null,
                        "",
                        dialog.getSettings(),
                        context);
            }
            case 52, 55 -> {
                    try {
                        // Modes 52 and 55 post to the account-creation endpoint under BASE_URL.
                        String url = AppUrls.BASE_URL + "/create_new_user_account";
                        JSONObject json = new JSONObject();
                        // The payload carries the device user agent, the username, a fixed
                        // guide_id, a device id and the normalized locale language. Email and
                        // password are added only after the emptiness check.
                        json.put("device_type", DeviceInfo.getInstance(context).userAgent);
                        json.put("username", userName);
                        json.put("guide_id", 23490);
                        json.put("udid", DeviceInfo.getFlightNotificationId(context));
                        json.put("language", UserPrefs.normalizeLanguage(UserPrefs.getLocale(context).getLanguage()));

                        // An empty email or password returns -1 before any request is sent.
                        if (eMail == null
                                || eMail.length() < 1
                                || password == null
                                || password.length() < 1) {

                            return result;
                        }

                        json.put("email", eMail);
                        json.put("password", password);

                        // The JSON is encoded as UTF-8 and AES-encrypted with a key that
                        // decryptDes builds from three string resources. It is sent Base64-encoded
                        // as a request header rather than as a body.
                        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);

                        String skey = StringUtils.decryptDes(
                                context.getString(R.string.GNVBOAKREWQGTEQO_sk),
                                context.getString(R.string.GNVBOAKREWQGTEQO_em),
                                context.getString(R.string.GNVBOAKREWQGTEQO_ss));

                        byte[] encrypted = StringUtils.encryptAes(skey, bytes);

                        AuthHeader authHeader = new AuthHeader("X-mTrip-Dict", Base64Codec.encode(encrypted));
                        ApiResponse response = GuideHelpers.fetchRemote(url, authHeader, null, true, context);
                        int responseCode = response.status;

                        String callbackUrl;
                        boolean restore = false;

                        // Decides whether to store the returned account: 200, 201 and 203 store it
                        // unless the mode is 55, 202 and 208 always store it, and any other status
                        // stores nothing. For example, mode 52 with 201 stores the profile, while
                        // mode 55 with 201 does not.
                        switch (responseCode) {
                            case 200:
                            case 201:
                            case 203:
                                if (dialog.mode != 55) {
                                    restore = true;
                                }
                                break;
                            case 202:
                            case 208:
                                restore = true;
                                break;
                        }

                        if (restore) {
                            final UserProfile userProfile = UserPreferences.getInstance(context).loadUserData(context);
                            // Copies the response's string fields into the saved profile and its
                            // numeric id into sortOrder, which also becomes the analytics user id.
                            // A missing id makes getInt throw, so the profile is not saved and
                            // result stays -1.
                            JSONObject data = new JSONObject((String) response.body);
                            callbackUrl = data.optString("authentication_token");
                            userProfile.country = (callbackUrl == null ? null : callbackUrl);
                            callbackUrl = data.optString("phone");
                            userProfile.region = (callbackUrl == null ? null : callbackUrl);
                            callbackUrl = data.optString("first_name");
                            userProfile.firstName = (callbackUrl == null ? null : callbackUrl);
                            callbackUrl = data.optString("last_name");
                            userProfile.lastName = (callbackUrl == null ? null : callbackUrl);
                            userProfile.updateDisplayName(context, data.optString("username"));
                            callbackUrl = data.optString("email");
                            userProfile.email = (callbackUrl == null ? null : callbackUrl);
                            callbackUrl = data.optString("urlname");
                            userProfile.street = (callbackUrl == null ? null : callbackUrl);
                            callbackUrl = data.optString("avatar");
                            userProfile.city = (callbackUrl == null ? null : callbackUrl);
                            userProfile.sortOrder = data.getInt("id");
                            String userId = String.valueOf(userProfile.sortOrder);
                            Analytics.setUserId(context, userId);
                            UserPreferences.getInstance(context).saveUserData(userProfile, context);
                        }
                        // Set only after the request and any storing succeed, so an error status
                        // such as 205 is returned as it is.
                        result = responseCode;
                    } catch (Throwable ignore) {
                    }

                    if (result == 201) {
                        // A 201 status is replaced by the result of resending the confirmation
                        // email for the entered address.
                        result = com.bumptech.glide.d_2.resendUserConfirmation(dialog.getContext(), eMail);
                    }
            }
            // Any other mode returns null without making a request.
            default -> {
                return null;
            }
        }

        return result;
    }
}
