package app.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.content.Context;

import java.time.format.DateTimeFormatter;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiResponse;
import app.callback3.ItemCallbacks;
import app.filter2.FilterViewModelFactory;
import app.filter3.FilterState;
import app.guide.loader.LoginFragment;
import app.guide.loader.OktaLoginFragment;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.helpers2.TravelUtils;
import app.links.AppUrls;
import app.links.ImageUrls;
import app.location2.BaseFragment;
import app.map.ui.MapViewUtils;
import app.places.PoiLookup;
import app.tasks.ConnectionMessages;
import app.time.TimeUtils;
import app.util.GuideHelpers;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.work.RequestHeaders;
import app.events.ImageCallback;
import app.events.ImageLoader;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.travel.segment.TripCreateFragment;
import com.velbevik.view.travel.segment.accommodation.AddAccommodationFragment;

/**
 * Two roles, picked by the constructor.
 * <p>
 * Built from two screen fractions and an image view, it holds that image view (as
 * {@link #target}, {@link #view} and {@link #imageView}), sizes it to the fractions of the screen
 * width and height, and hands the image loader's callbacks on to the one set with
 * {@link #setImageCallback(ImageCallback)}.
 * <p>
 * Built from a screen and a kind, it is a waiting task or an image callback of that screen (kind
 * 13, an itinerary map row's photo), or (kind 6) the badge screen's answer to the notification
 * permission steps. The waiting tasks are
 * the buttons of the trip form (16), the e-mail login (22), the single sign-on login (23) and the
 * accommodation form's delete (25).
 */
public class GenericCallbackAdapter implements ItemCallbacks, ImageCallback, listeners.DownloadErrorListener,
        app.content.ContentCallback {

    public final Object target;
    public final int kind;
    public final View view;
    public final View imageView;
    public ImageCallback imageCallback;

    public GenericCallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.view = null;
        this.imageView = null;
    }

    public GenericCallbackAdapter(float percentWidth, float percentHeight, View imageView) {
        this.target = imageView;
        this.kind = -1;
        this.view = imageView;
        this.imageView = imageView;
        applyMaxSize(percentWidth, percentHeight, imageView);
    }

    /** Sizes the view to the given fractions of the screen width and height. */
    public static void applyMaxSize(float percentWidth, float percentHeight, View imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            DisplayMetrics metrics = imageView.getResources().getDisplayMetrics();
            params.width = (int) (percentWidth * metrics.widthPixels);
            params.height = (int) (percentHeight * metrics.heightPixels);
        }
    }

    // ---- image holder ----

    /** The callback that the image loader reaches through the image view. */
    public void setImageCallback(ImageCallback callback) {
        this.imageCallback = callback;
        if (imageView instanceof ImageViewWithCallBack) {
            ((ImageViewWithCallBack) imageView).setImageCallBack(callback);
        }
    }

    /** Tells the callback that no image is coming, as the loader does when there is none to load. */
    public void dispatchImageCallback() {
        if (imageCallback != null) {
            imageCallback.release();
        }
    }

    /** Sets the callback and loads nothing until a new load starts. */
    public void attach(ImageCallback callback) {
        setImageCallback(callback);
    }

    public void setVisible(int visibility) {
        imageView.setVisibility(visibility);
    }

    public void setVisibility(int visibility) {
        imageView.setVisibility(visibility);
    }

    public void setLoaderVisibility(int visibility) {
        imageView.setVisibility(visibility);
    }

    /** Drops the image shown, ready for a placeholder or a new load. */
    public void reset() {
        clearBitmap();
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return imageView.getLayoutParams();
    }

    public void setImageResource(int resId) {
        ((ImageView) imageView).setImageResource(resId);
    }

    public void setBackgroundRes(int resId) {
        imageView.setBackgroundResource(resId);
    }

    public void setPlaceholder(int resId) {
        ((ImageView) imageView).setImageResource(resId);
    }

    /** Drops the image shown, keeping the view's background. */
    public void clearBitmap() {
        ((ImageView) imageView).setImageDrawable(null);
    }

    /** Cancels the image's load and drops it. */
    public void clearImage() {
        ImageLoader.cancelLoad((ImageView) imageView);
        clearBitmap();
    }

    // ---- waiting task and image callback of a screen ----

    /**
     * The form's check before its button runs: kind 16 a trip name, kind 22 the login's e-mail and
     * password, kind 23 the single sign-on e-mail; each then needs the Internet, as kind 25 does.
     */
    @Override
    public boolean isEnabled() {
        switch (kind) {
            case 16: {
                TripCreateFragment fragment = (TripCreateFragment) target;
                if (AppUtils.isBlank(fragment.travelNameLayout.getText().toString())) {
                    fragment.travelNameLayout.setError(fragment.getString(R.string.Please_fill_every_fields));
                    return false;
                }
                return MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, fragment);
            }
            case 22: {
                LoginFragment fragment = (LoginFragment) target;
                if (!AppUtils.isValidEmail(fragment.getUsername())) {
                    fragment.emailField.setError(fragment.getString(R.string.Please_enter_a_valid_email));
                    return false;
                }
                if (!fragment.passwordField.hasText()) {
                    fragment.passwordField.setError(fragment.getString(R.string.Please_provide_a_valid_email_and_password));
                    return false;
                }
                return MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet___Please_connect_to_the_Internet_before_signing_in, fragment);
            }
            case 23: {
                OktaLoginFragment fragment = (OktaLoginFragment) target;
                if (!AppUtils.isValidEmail(fragment.getUsername())) {
                    ((EditTextFrameLayout) fragment.loginForm.emailField).setError(fragment.getString(R.string.Please_enter_a_valid_email));
                    return false;
                }
                return MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet___Please_connect_to_the_Internet_before_signing_in, fragment);
            }
            case 25:
                return MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, (AddAccommodationFragment) target);
            default:
                return true;
        }
    }

    /** The form is locked while its button's request runs; matches unlocks it. */
    @Override
    public void onStart() {
        switch (kind) {
            case 16:
                ((TripCreateFragment) target).travelNameLayout.setEnabled(false);
                return;
            case 22:
            case 23:
                ((app.guide.loader.LoginFragmentBase) target).setFormEnabled(false);
                return;
            case 25:
                AddAccommodationFragment.setFieldsEnabled((AddAccommodationFragment) target, false);
                return;
            default:
        }
    }

    @Override
    public void refresh() {
    }

    /**
     * The button's request, off the main thread. Kind 16 sends the trip's name and dates: a new
     * trip, or (edit form) the trip it loaded. Kind 22 signs in with e-mail and password. Kind 23
     * signs in with the token the single sign-on left on its button (none: 30550, as the branch
     * login has it). Kind 25 deletes the edited accommodation (no remote id: no request).
     */
    @Override
    public Object getValue() {
        switch (kind) {
            case 16: {
                TripCreateFragment fragment = (TripCreateFragment) target;
                Context context = fragment.getContext();
                try {
                    JSONObject json = new JSONObject();
                    json.put("name", fragment.travelNameLayout.getText().toString().trim());
                    FilterState dates = fragment.poiHolder;
                    if (dates != null && dates.start != null && dates.end != null) {
                        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd", ImageUrls.locale);
                        json.put("start_date", dates.start.format(format));
                        json.put("end_date", dates.end.format(format));
                    }
                    String guides = String.format(ImageUrls.locale, "%s://%s/v1/travelers/%d/guides", "https",
                            "api.service.example", UserPreferences.getShareId(context));
                    return fragment.isCreate
                            ? GuideHelpers.requestApiWithBody("POST", guides, RequestHeaders.buildHeaders(context), json, true, context)
                            : GuideHelpers.requestApiWithBody("PUT", guides + "/" + fragment.travelCount, RequestHeaders.buildHeaders(context), json, true, context);
                } catch (JSONException e) {
                    return null;
                }
            }
            case 22: {
                LoginFragment fragment = (LoginFragment) target;
                Context context = fragment.getContext();
                return new ApiResponse(com.bumptech.glide.d_2.login(fragment.getUsername(), fragment.passwordField.getText().toString(),
                        "", "", "", "", "", "email_password", null, null, "", TripDatabase.getInstance(context), context));
            }
            case 23: {
                OktaLoginFragment fragment = (OktaLoginFragment) target;
                String token = AppUtils.toStringOrEmpty(fragment.loginButton.getTag(R.string.com_okta_key_token));
                if (AppUtils.isBlank(token)) {
                    return new ApiResponse(30550);
                }
                return new ApiResponse(com.bumptech.glide.d_2.loginWithOkta(token, TripDatabase.getInstance(fragment.getContext()), fragment.getActivity()));
            }
            case 25: {
                AddAccommodationFragment fragment = (AddAccommodationFragment) target;
                Context context = fragment.getContext();
                TripDatabase db = TripDatabase.getInstance(context);
                int remoteId = PoiLookup.findRemoteId(GuideUtilsKt.getIntArgument(fragment.getArguments(), "ID_POI_KEY"), db);
                if (remoteId <= 0) {
                    return null;
                }
                return GuideHelpers.requestApi("DELETE", String.format(ImageUrls.locale, "%s://%s/%d/accommodations/%d", "https",
                        AppUrls.GUIDES_PATH, TimeUtils.currentTripId(db), remoteId), RequestHeaders.buildHeaders(context), "", true, context);
            }
            default:
                return null;
        }
    }

    /**
     * The request's answer, on the main thread. A trip or accommodation changed on the server
     * syncs the trips again and the form closes; a sign-in's answer goes to the login screen
     * (FilterViewModelFactory, as the booking form's does), the single sign-on's refusal shows its
     * error. Any other failure shows the connection error.
     */
    @Override
    public boolean matches(Object value) {
        ApiResponse response = (ApiResponse) value;
        switch (kind) {
            case 16:
            case 25: {
                BaseFragment fragment = (BaseFragment) target;
                if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    return false;
                }
                if (kind == 16) {
                    ((TripCreateFragment) fragment).travelNameLayout.setEnabled(true);
                } else {
                    AddAccommodationFragment.setFieldsEnabled((AddAccommodationFragment) fragment, true);
                }
                if (!ApiResponse.isSuccess(response)) {
                    MapViewUtils.showCancelDialog(ConnectionMessages.getConnectionErrorMessage(fragment.getContext()), fragment.getActivity());
                    return false;
                }
                TravelUtils.scheduleAllWorkers(false, null, null, fragment.getContext());
                if (kind == 16) {
                    fragment.dismissParentDialog();
                } else {
                    fragment.goBack();
                }
                return true;
            }
            case 22:
            case 23: {
                app.guide.loader.LoginFragmentBase fragment = (app.guide.loader.LoginFragmentBase) target;
                if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    return false;
                }
                fragment.setFormEnabled(true);
                if (kind == 23 && !ApiResponse.isSuccess(response)) {
                    if (!ApiResponse.hasCode(30550, response)) {
                        fragment.showLoginError();
                    }
                    return false;
                }
                FilterViewModelFactory.applyFilter(response, kind == 22 ? fragment.getUsername() : "", fragment.getActivity());
                return ApiResponse.isSuccess(response);
            }
            default:
                return value != null;
        }
    }

    /**
     * The image loader found no picture. Kind 13, an itinerary map row, notes that its visit shows
     * none (its photo keeps the visit's symbol); the visit dialog that the row opens is told so.
     */
    @Override
    public boolean release() {
        if (kind == 13) {
            ((bridenix.BrideNixRowFragment) target).hasPicture = false;
            return false;
        }
        return imageCallback != null && imageCallback.release();
    }

    /** The image loader's picture is shown: kind 13 notes that its row's visit shows one. */
    @Override
    public void cancel() {
        if (kind == 13) {
            ((bridenix.BrideNixRowFragment) target).hasPicture = true;
            return;
        }
        if (imageCallback != null) {
            imageCallback.cancel();
        }
    }

    // ---- the notification permission steps of the badge screen (kind 6, ObjectHolder) ----

    /** A waiting task's first step, as ItemCallbacks has it (ContentCallback names the same one). */
    @Override
    public void onPreExecute() {
        ItemCallbacks.super.onPreExecute();
    }

    /** The permission is granted: the badge screen's prompt hides. */
    @Override
    public void onAccept() {
        ((com.velbevik.view.travel.notification.badge.BadgeNotificationPermissionViewFragment) target).updateVisibility();
    }

    /** The request was refused or skipped: the prompt shows as the permission stands. */
    @Override
    public void onProceedAlt() {
        ((com.velbevik.view.travel.notification.badge.BadgeNotificationPermissionViewFragment) target).updateVisibility();
    }

    /** The user asked to go to settings before: the app's notification settings page opens. */
    @Override
    public void onOpenSettings() {
        com.velbevik.view.travel.notification.badge.BadgeNotificationPermissionViewFragment fragment =
                (com.velbevik.view.travel.notification.badge.BadgeNotificationPermissionViewFragment) target;
        app.permissions.PermissionPrompt.show(false, (e.c_2) fragment.permissionHelper.extra, fragment);
    }
}
