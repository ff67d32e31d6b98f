/*
 * Packs many unrelated callback implementations into one class, where the constructor fixes kind
 * and target and each interface method casts target to the type its code expects, so calling a
 * method that does not fit the handler's target fails with ClassCastException. For the
 * registration target, isEnabled validates the form, refresh disables it, getValue sends the
 * sign-up and stores the returned tokens, and matches reports the ApiResponse and enables the
 * fields again. Kinds 25 and 26 share those methods to open a video or audio document. The other
 * methods adapt an ImageReader, a ContentInfo.Builder, a NestedScrollView, an ActionMenuView, zoom
 * hosts and Resources-based track naming.
 */
package app.ui;

import android.content.ClipData;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Size;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.OverScroller;

import android.media.Image;
import android.media.ImageReader;
import android.view.ViewConfiguration;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import app.accessibility.NodeProvider;
import app.account.AccountScreens;
import app.api.ApiResponse;
import app.login.LoginListener;
import batch.Batch;
import app.camera.ImageInfoWrapper;
import app.camera.SettableImage;
import app.destination.DestinationHeader;
import app.dialog.Alerts;
import app.dialog.GenericCallbackAdapter;
import app.expense.ExpenseEditFragment;
import app.future.ChainedFuture;
import app.gesture.GestureHost;
import app.gesture.ScaleHandler;
import app.guide.utils.GuideUtilsKt;
import app.events.ImageCallback;
import app.guides.NavigationHelper;
import app.helpers2.TravelUtils;
import journalview.ImageViewHolder;
import app.itinerary.action.ObjectHolder;
import app.locale.PrefsProvider;
import app.locale.UserPrefs;
import app.media.AudioDocumentFragment;
import app.media.VideoDocumentFragment;
import app.menu.MenuCallback;
import menu.MenuModel;
import app.playback.DeviceInfo;
import app.playback.MimeTypeUtils;
import app.playback.TrackFormat;
import app.register.ui.RegisterGuideFragment;
import app.callback3.ItemCallbacks;
import app.transport.CruiseInfoFragment;
import app.transport.FlightInfoFragment;
import app.talbevo.DeepLinkOpener;
import app.util.Checks;
import app.util2.Analytics;
import app.util2.AppUtils;
import zoom.ZoomHost;
import trip.documents.DocumentItem;

import com.bumptech.glide.request.RequestOptions;
import com.globus.cosmos.guides.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.EditTextViewOnly;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.container.GuidesActivity;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Shared implementation of several callbacks; {@code kind} tells which type {@code target} holds.
 */
public class MultiHandler implements ContentBuilder, MenuCallback,
        ItemCallbacks, InsetsListener, ImageCallback, androidx.camera.core.impl.y0_2,
        ScaleHandler, FlingTarget, LoginListener, androidx.concurrent.futures.l_2 {
    /**
     * Values set by the shown constructors are 0 for a ContentInfo builder, 5 for Resources, 14
     * for an OverScroller and 16 for a read-only map; the int constructor accepts any value,
     * storing a HashMap for 9, a Batch for 20 and a NodeProvider for anything else.
     */
    public final int kind;
    /**
     * Set once by a constructor and cast without checks by the methods, so its runtime type must
     * match every method that is called on this handler.
     */
    public final Object target;

    public MultiHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A null target yields fresh default RequestOptions on each call; otherwise the stored
     * instance itself is returned, so changes the caller makes to it stay on the shared object.
     */
    public RequestOptions build_2() {
        RequestOptions options = (RequestOptions) this.target;
        if (options != null) {
            return options;
        }
        return new RequestOptions();
    }

    /**
     * Kind 14 holds an OverScroller built from the given context.
     */
    public MultiHandler(Context context) {
        this.kind = 14;
        this.target = new OverScroller(context);
    }

    @Override
    public ContentInfoCompat build() {
        // Finishes the platform builder set up by the ClipData constructor and wraps its result in
        // the compat type; setUri, setExtras and setFlags must come before this call to be
        // included.
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) this.target).build());
    }

    public MultiHandler(Map<?, ?> experiments) {
        this.kind = 16;
        // The map is copied before it is wrapped read-only, so later changes to the caller's map
        // do not show through; null keys and values survive the copy because HashMap accepts them.
        this.target = Collections.unmodifiableMap(new HashMap<>(experiments));
    }

    public MultiHandler(Resources resources) {
        this.kind = 5;
        // getClass() on a null argument throws NullPointerException here, before the field is
        // assigned.
        resources.getClass();
        this.target = resources;
    }

    public MultiHandler(int kind) {
        this.kind = kind;
        // Only 9 and 20 get their own targets; any other value gets a NodeProvider bound to this
        // handler, whose accessibility methods here return false or null.
        switch (kind) {
            case 9:
                this.target = new HashMap<>();
                return;
            case 20:
                this.target = new Batch(29);
                return;
            default:
                {
                    int sdkInt = Build.VERSION.SDK_INT;
                    this.target = new NodeProvider(this);
                    return;
                }
        }
    }

    public MultiHandler(ClipData clipData, int flags) {
        this.kind = 0;
        // ContentInfo.Builder is a platform class added in API 31, so this kind can only be built
        // on such devices.
        this.target = new ContentInfo.Builder(clipData, flags);
    }

    public static SettableImage wrapImage(Image image) {
        // A null image, which the acquire calls give when nothing is queued, passes through as
        // null.
        if (image == null) {
            return null;
        }
        androidx.camera.core.impl.g2_2 bundle = androidx.camera.core.impl.g2_2.b;
        // The wrapper's size comes from the image's own width and height, and its info carries the
        // image timestamp.
        return new SettableImage(image, new Size(image.getWidth(), image.getHeight()),
                new ImageInfoWrapper(new androidx.recyclerview.widget.k_2(null, bundle, image.getTimestamp())));
    }

    private final void clearState() {
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    /**
     * For kinds 25 and 26 the result is a DeepLinkOpener. For every other kind it is an
     * ApiResponse for a RegisterGuideFragment. This method always returns false.
     */
    @Override
    public boolean matches(Object result) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 25:
                {
                    DeepLinkOpener opener = (DeepLinkOpener) result;
                    VideoDocumentFragment videoDocumentFragment = (VideoDocumentFragment) target;
                    // The intent or its fallback starts only while the fragment is still usable,
                    // and the error view is then made visible (0 is View.VISIBLE); refresh hides
                    // it again.
                    if (!GuideUtilsKt.isFragmentUnavailable(videoDocumentFragment)) {
                        opener.startIntentOrFallback(videoDocumentFragment.getActivity());
                        videoDocumentFragment.errorView.setVisibility(0);
                    }
                    return false;
                }
            case 26:
                {
                    DeepLinkOpener opener = (DeepLinkOpener) result;
                    AudioDocumentFragment audioDocumentFragment = (AudioDocumentFragment) target;
                    if (!GuideUtilsKt.isFragmentUnavailable(audioDocumentFragment)) {
                        opener.startIntentOrFallback(audioDocumentFragment.getActivity());
                        audioDocumentFragment.errorView.setVisibility(0);
                    }
                    return false;
                }
            default:
                {
                    // The response is the value getValue returns for this kind; a null one counts
                    // as a failed sign-up.
                    ApiResponse response = (ApiResponse) result;
                    RegisterGuideFragment registerGuideFragment = (RegisterGuideFragment) target;
                    // When the fragment is unavailable nothing here runs, not even the field
                    // re-enabling in finally.
                    if (!GuideUtilsKt.isFragmentUnavailable(registerGuideFragment)) {
                        try {
                            if (response != null) {
                                // Success logs a sign_up event with result success, thanks the
                                // user and opens the guides screen.
                                if (response.isSuccess()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("result", "success");
                                    Analytics.logEvent(registerGuideFragment.getContext(), "sign_up", bundle);
                                    TravelUtils.showToast(R.string.Thank_you_for_registering, registerGuideFragment.getActivity(), 0);
                                    FragmentActivity activity = registerGuideFragment.getActivity();
                                    int requestCode = GuidesActivity.DEFAULT_ZERO;
                                    GuideUtilsKt.openGuides(activity);
                                } else if (AppUtils.isBlank((String) response.body)) {
                                    if (Alerts.isConnectedOrWarn(R.string.You_are_not_connected_to_the_Internet, registerGuideFragment)) {
                                        TravelUtils.showToast(R.string.An_error_occurred_during__registration,
                                                registerGuideFragment.getActivity(), 1);
                                    }
                                } else {
                                    // Any other failure body becomes the text of the error dialog;
                                    // for non-201 answers getValue has already replaced the body
                                    // with the server's message.
                                    Alerts.showError(registerGuideFragment.getActivity().getString(R.string.An_error_has_occurred),
                                            (String) response.body, registerGuideFragment.getActivity());
                                }
                            }
                            // Kept apart from the branch above so a null response also logs the
                            // failed event; exceptions from any of these steps are swallowed and
                            // never reach the caller.
                            if (response == null || !response.isSuccess()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("result", "failed");
                                Analytics.logEvent(registerGuideFragment.getContext(), "sign_up", bundle);
                            }
                        } catch (Exception ignored) {
                        } finally {
                            // Form fields are enabled again once the request has been handled
                            if (!GuideUtilsKt.isFragmentUnavailable(registerGuideFragment)) {
                                ((EditTextFrameLayout) registerGuideFragment.binding.markers).setEnabled(true);
                                ((EditTextFrameLayout) registerGuideFragment.binding.targetView).setEnabled(true);
                                ((EditTextFrameLayout) registerGuideFragment.binding.sourceView).setEnabled(true);
                                ((CheckBox) registerGuideFragment.binding.extra).setEnabled(true);
                                ((EditTextViewOnly) registerGuideFragment.binding.overlayView).setEnabled(true);
                                ((EditTextFrameLayout) registerGuideFragment.binding.toView).setEnabled(true);
                            }
                        }
                    }
                    return false;
                }
        }
    }

    /**
     * Hides the document error view (8 is View.GONE), or disables the registration fields that
     * matches enables again in its finally block.
     */
    @Override
    public void refresh() {
        switch (this.kind) {
            case 25:
                ((VideoDocumentFragment) this.target).errorView.setVisibility(8);
                return;
            case 26:
                ((AudioDocumentFragment) this.target).errorView.setVisibility(8);
                return;
            default:
                {
                    RegisterGuideFragment registerGuideFragment = (RegisterGuideFragment) this.target;
                    ((EditTextFrameLayout) registerGuideFragment.binding.markers).setEnabled(false);
                    ((EditTextFrameLayout) registerGuideFragment.binding.targetView).setEnabled(false);
                    ((EditTextFrameLayout) registerGuideFragment.binding.sourceView).setEnabled(false);
                    ((CheckBox) registerGuideFragment.binding.extra).setEnabled(false);
                    ((EditTextViewOnly) registerGuideFragment.binding.overlayView).setEnabled(false);
                    ((EditTextFrameLayout) registerGuideFragment.binding.toView).setEnabled(false);
                    return;
                }
        }
    }

    /**
     * The item goes through the menu view's own menu: its click listener (the toolbar's menu
     * providers first, then the window callback) decides, and the menu stays open.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        return ((MenuBuilder) ((ActionMenuView) this.target).getMenu())
                .performItemAction(menuItem, MenuBuilder.FLAG_PERFORM_NO_CLOSE);
    }

    /**
     * Counterpart of release for the same kinds. Kinds without a case do nothing.
     */
    @Override
    public void cancel() {
        switch (this.kind) {
            // Clears colorsReset; release for this kind calls resetHeaderStyle rather than setting
            // the flag back.
            case 6:
                ((CruiseInfoFragment) this.target).colorsReset = false;
                return;
            case 7:
                {
                    FlightInfoFragment flightInfoFragment = (FlightInfoFragment) this.target;
                    // The arrival photo holder is shown only when the fragment is usable and the
                    // holder exists; release hides it under the same two checks.
                    if (!GuideUtilsKt.isFragmentUnavailable(flightInfoFragment)) {
                        GenericCallbackAdapter genericCallbackAdapter = flightInfoFragment.arrivalPhotoHolder;
                        if (genericCallbackAdapter != null) {
                            genericCallbackAdapter.setVisible(0);
                        }
                    }
                    return;
                }
            // The holder flag stays true while the loading view is shown; release sets it
            // back to false.
            case 10:
                {
                    ObjectHolder objectHolder = (ObjectHolder) this.target;
                    objectHolder.flag = true;
                    ((GenericCallbackAdapter) objectHolder.target).setVisible(0);
                    return;
                }
            case 11:
                {
                    // Sets loading, shows the progress bar and hides the receipt hint.
                    // release clears loading and shows the hint again.
                    ExpenseEditFragment expenseEditFragment = (ExpenseEditFragment) this.target;
                    expenseEditFragment.loading = true;
                    View waitingProgressBar = expenseEditFragment.waitingProgressBar;
                    if (waitingProgressBar != null) {
                        waitingProgressBar.setVisibility(0);
                    }
                    expenseEditFragment.fakeReceiptHint.setVisibility(8);
                    return;
                }
            // Shows the image loader; release for this kind reports the load through onImageFailed
            // instead.
            case 12:
                ((ImageViewHolder) this.target).imageLoader.setVisibility(0);
                return;
            default:
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The view's default insets handling runs directly; dispatching would call this listener again.
        return ViewCompat.onApplyWindowInsets((CollapsingToolbarLayout) this.target, insets);
    }

    @Override
    public void setUri(Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }

    /**
     * acquireLatestImage returns the newest queued image and closes older ones, so frames in
     * between are dropped.
     */
    @Override
    public SettableImage b() {
        return wrapImage(((ImageReader) this.target).acquireLatestImage());
    }

    @Override
    public int c() {
        return ((ImageReader) this.target).getImageFormat();
    }

    @Override
    public void close() {
        ((ImageReader) this.target).close();
    }

    /**
     * Detaches the availability listener that h installs.
     */
    @Override
    public void d() {
        ((ImageReader) this.target).setOnImageAvailableListener(null, null);
    }

    @Override
    public void onLoginSuccess() {
        // A completed login opens the account screens on the stored activity.
        AccountScreens.show((BaseActivity) this.target);
    }

    @Override
    public int f() {
        return ((ImageReader) this.target).getMaxImages();
    }

    @Override
    public void onLoginFailure() {
        // A failed login sends the user to the splash screen.
        BaseActivity activity = (BaseActivity) this.target;
        activity.getApplicationContext();
        NavigationHelper.openSplashScreen(activity);
    }

    @Override
    public int getHeight() {
        return ((ImageReader) this.target).getHeight();
    }

    @Override
    public Surface getSurface() {
        return ((ImageReader) this.target).getSurface();
    }

    @Override
    public int getWidth() {
        return ((ImageReader) this.target).getWidth();
    }

    /**
     * No Handler is passed, so the platform runs the outer callback on the Looper of the thread
     * that calls h; only the listener call itself is moved to executor, and it receives this
     * handler rather than the raw reader.
     */
    @Override
    public void h(androidx.camera.core.impl.x0_2 listener, Executor executor) {
        // Each available image is reported on the executor with this reader.
        ((ImageReader) this.target).setOnImageAvailableListener(reader -> executor.execute(() -> listener.c(this)), null);
    }

    @Override
    public boolean scrollBy(float velocity) {
        // Zero velocity leaves any running fling untouched and reports that nothing was done.
        if (velocity == 0.0f) {
            return false;
        }
        // The running fling is stopped before the new one starts; the velocity is truncated to
        // int, so 1500.7 becomes 1500.
        stopFling();
        ((NestedScrollView) this.target).fling((int) velocity);
        return true;
    }

    /**
     * Every branch ends by returning false, so the result never signals anything; the work lies in
     * the side effects, which undo cancel for kinds 7, 10 and 11.
     */
    @Override
    public boolean release() {
        switch (this.kind) {
            case 6:
                ((CruiseInfoFragment) this.target).resetHeaderStyle();
                break;
            case 7:
                {
                    FlightInfoFragment flightInfoFragment = (FlightInfoFragment) this.target;
                    if (!GuideUtilsKt.isFragmentUnavailable(flightInfoFragment)) {
                        GenericCallbackAdapter genericCallbackAdapter = flightInfoFragment.arrivalPhotoHolder;
                        if (genericCallbackAdapter != null) {
                            genericCallbackAdapter.setVisible(8);
                        }
                    }
                    return false;
                }
            case 10:
                {
                    ObjectHolder objectHolder = (ObjectHolder) this.target;
                    objectHolder.flag = false;
                    ((GenericCallbackAdapter) objectHolder.target).setVisible(8);
                    return false;
                }
            case 11:
                {
                    ExpenseEditFragment expenseEditFragment = (ExpenseEditFragment) this.target;
                    expenseEditFragment.loading = false;
                    View waitingProgressBar = expenseEditFragment.waitingProgressBar;
                    if (waitingProgressBar != null) {
                        waitingProgressBar.setVisibility(8);
                    }
                    expenseEditFragment.fakeReceiptHint.setVisibility(0);
                    return false;
                }
            case 12:
                ((ImageViewHolder) this.target).onImageFailed();
                break;
            default:
                {
                    // Any kind without its own case needs a DestinationHeader here: its image
                    // holder is made visible and shows the default destination background.
                    GenericCallbackAdapter imageHolder = ((DestinationHeader) this.target).imageHolder;
                    imageHolder.setVisible(0);
                    ((ImageViewWithCallBack) imageHolder.target).setImageResource(R.drawable.default_destination_bkg);
                    return false;
                }
        }
        return false;
    }

    /**
     * Checks the registration fields in a fixed order and marks only the first failing one with an
     * error, so later fields stay unchecked; true comes only when every check passes and the
     * connectivity check returns true. For example, a seven-character password stops at
     * backgroundView and returns false.
     */
    @Override
    public boolean isEnabled() {
        switch (this.kind) {
            // The document kinds have no form, so they never block.
            case 25:
                return true;
            case 26:
                return true;
            default:
                {
                    RegisterGuideFragment registerGuideFragment = (RegisterGuideFragment) this.target;
                    // Lengths count the raw text, so spaces count as characters and one space
                    // passes the one-character checks.
                    int length = ((EditTextFrameLayout) registerGuideFragment.binding.markers).getText().toString().length();
                    boolean canStart = false;
                    if (length < 1) {
                        ((EditTextFrameLayout) registerGuideFragment.binding.markers)
                                .setError(registerGuideFragment.getString(R.string.Please_fill_every_fields));
                    } else if (((EditTextFrameLayout) registerGuideFragment.binding.targetView).getText().toString().length() < 1) {
                        ((EditTextFrameLayout) registerGuideFragment.binding.targetView)
                                .setError(registerGuideFragment.getString(R.string.Please_fill_every_fields));
                    } else if (((EditTextFrameLayout) registerGuideFragment.binding.backgroundView).getText().toString().length() < 8) {
                        ((EditTextFrameLayout) registerGuideFragment.binding.backgroundView)
                                .setError(registerGuideFragment.getString(R.string.You_must_provide_a_valid_password_with_at_least_8_characters));
                    } else if (((EditTextFrameLayout) registerGuideFragment.binding.toView).getText().toString().length() < 1) {
                        ((EditTextFrameLayout) registerGuideFragment.binding.toView)
                                .setError(registerGuideFragment.getString(R.string.Please_fill_every_fields));
                    } else if (((EditTextFrameLayout) registerGuideFragment.binding.sourceView).getText().toString().length() < 2) {
                        ((EditTextFrameLayout) registerGuideFragment.binding.sourceView)
                                .setError(registerGuideFragment.getString(R.string.Please_fill_every_fields));
                    } else if (!AppUtils.isValidEmail(((EditTextFrameLayout) registerGuideFragment.binding.sourceView).getText().toString())) {
                        ((EditTextFrameLayout) registerGuideFragment.binding.sourceView)
                                .setError(registerGuideFragment.getString(R.string.Please_enter_a_valid_email));
                    } else {
                        // Reached only when every field passes, including sourceView having at
                        // least two characters and then passing isValidEmail.
                        canStart = Alerts.isConnectedOrWarn(
                                R.string.You_are_not_connected_to_the_Internet___Please_connect_to_the_Internet_before_signing_in,
                                registerGuideFragment);
                    }
                    return canStart;
                }
        }
    }

    /**
     * The vertical scroll factor is negated, so a positive vertical scroll axis value (wheel
     * turned up) multiplied by it gives a negative, upward distance.
     */
    @Override
    public float getScrollFactor() {
        Context context = ((NestedScrollView) this.target).getContext();
        return -ViewConfigurationCompat.getScaledVerticalScrollFactor(ViewConfiguration.get(context), context);
    }

    @Override
    public SettableImage m() {
        // acquireNextImage takes the oldest queued image and leaves newer ones queued.
        return wrapImage(((ImageReader) this.target).acquireNextImage());
    }

    @Override
    public Object n(androidx.concurrent.futures.k_2 completer) {
        // Only the first completer is accepted; a second call fails checkState with the message
        // shown, leaving the first one in place.
        ChainedFuture future = (ChainedFuture) this.target;
        Checks.checkState(future.completer == null, "The result can only set once!");
        future.completer = completer;
        // The returned string serves only as a label, built from the future's toString.
        return "FutureChain[" + future + "]";
    }

    @Override
    public void propagateMenu(MenuModel menu) {
        // The menu view's own menu tells its menu callback, if one is set.
        ((MenuBuilder) ((ActionMenuView) this.target).getMenu()).changeMenuMode();
    }

    @Override
    public void stopFling() {
        // A zero scroll replaces the running fling.
        ((NestedScrollView) this.target).smoothScrollBy(0, 0);
    }

    /**
     * Builds a display name from the track's language tag and role flags, falling back to the
     * format label when both come out empty.
     */
    public String buildLanguageString(TrackFormat format) {
        String language = format.language;
        String label = format.label;
        String displayName;
        // An empty tag or the BCP 47 code und, meaning undetermined, yields no language name.
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            Locale trackLocale = Locale.forLanguageTag(language);
            Locale displayLocale;
            // Locale.Category needs API 24, so older devices use the plain default locale.
            if (DeviceInfo.sdkInt >= 24) {
                displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
            } else {
                displayLocale = Locale.getDefault();
            }
            displayName = trackLocale.getDisplayName(displayLocale);
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // Only the first code point is upper-cased, using the display locale, so a
                    // surrogate pair is never split: français becomes Français.
                    int offsetByCodePoints = displayName.offsetByCodePoints(0, 1);
                    displayName = displayName.substring(0, offsetByCodePoints).toUpperCase(displayLocale)
                            + displayName.substring(offsetByCodePoints);
                } catch (IndexOutOfBoundsException ignored) {
                }
            } else {
                displayName = "";
            }
        } else {
            displayName = "";
        }
        // When the joined name and roles are empty, the label is used, and a missing label gives
        // an empty string.
        String result = joinNonEmpty(displayName, buildRoleString(format));
        return TextUtils.isEmpty(result) ? TextUtils.isEmpty(label) ? "" : label : result;
    }

    /**
     * Each set bit adds its role name in the order alternate, supplementary, commentary, closed
     * captions, joined through joinNonEmpty; roleFlags 10 (bits 2 and 8) joins the alternate and
     * commentary strings.
     */
    public String buildRoleString(TrackFormat format) {
        int roleFlags = format.roleFlags;
        boolean isAlternate = (roleFlags & 2) != 0;
        Resources resources = (Resources) this.target;
        String string = isAlternate ? resources.getString(R.string.exo_track_role_alternate) : "";
        if ((roleFlags & 4) != 0) {
            string = joinNonEmpty(string, resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((roleFlags & 8) != 0) {
            string = joinNonEmpty(string, resources.getString(R.string.exo_track_role_commentary));
        }
        // A set bit anywhere in the 1088 mask adds the closed-captions name.
        return (roleFlags & 1088) != 0 ? joinNonEmpty(string, resources.getString(R.string.exo_track_role_closed_captions)) : string;
    }

    public AccessibilityNodeInfoCompat createNodeInfo(int virtualViewId) {
        return null;
    }

    @Override
    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.target).setExtras(bundle);
    }

    @Override
    public void setFlags(int flags) {
        ((ContentInfo.Builder) this.target).setFlags(flags);
    }

    /**
     * For the document kinds, resolves the media to open; for the registration target, sends the
     * sign-up, stores the credentials and the guide list, and returns an ApiResponse or null for
     * matches.
     */
    @Override
    public Object getValue() {
        switch (this.kind) {
            case 25:
                {
                    VideoDocumentFragment videoDocumentFragment = (VideoDocumentFragment) this.target;
                    DocumentItem document = videoDocumentFragment.document;
                    // The local path joins the document path and image file name with a slash, so
                    // docs and clip.mp4 give docs/clip.mp4; the video kind takes its title from
                    // the document, the audio kind from the fragment.
                    return TravelUtils.resolveMediaForOpen(document.type, document.url,
                            videoDocumentFragment.document.path + "/" + videoDocumentFragment.document.imageFileName, true,
                            videoDocumentFragment.document.title, videoDocumentFragment.getContext());
                }
            case 26:
                {
                    AudioDocumentFragment audioDocumentFragment = (AudioDocumentFragment) this.target;
                    DocumentItem document = audioDocumentFragment.document;
                    return TravelUtils.resolveMediaForOpen(document.type, document.url,
                            audioDocumentFragment.document.path + "/" + audioDocumentFragment.document.imageFileName, true,
                            audioDocumentFragment.title, audioDocumentFragment.getContext());
                }
            default:
                {
                    RegisterGuideFragment registerGuideFragment = (RegisterGuideFragment) this.target;
                    ApiResponse response;
                    String uuid;
                    try {
                        // The country falls back to the device locale's country when country_c_sp
                        // is unset.
                        Context context = registerGuideFragment.getContext();
                        UserPrefs userPrefs = PrefsProvider.getPrefs(context);
                        response = app.location.work.TravelUtils.registerUser(
                                ((EditTextFrameLayout) registerGuideFragment.binding.markers).getText().toString(),
                                ((EditTextFrameLayout) registerGuideFragment.binding.targetView).getText().toString(),
                                ((EditTextFrameLayout) registerGuideFragment.binding.backgroundView).getText().toString(),
                                userPrefs.getString("country_c_sp", Locale.getDefault().getCountry()),
                                ((EditTextFrameLayout) registerGuideFragment.binding.toView).getText().toString(),
                                ((EditTextFrameLayout) registerGuideFragment.binding.sourceView).getText().toString(),
                                ((CheckBox) registerGuideFragment.binding.extra).isChecked(),
                                context);
                        // A null response or a blank body is returned unchanged for matches
                        // to report.
                        if (response == null) {
                            return response;
                        }
                        Object body = response.body;
                        if (body == null || AppUtils.isBlank((String) body)) {
                            return response;
                        }
                        // Any answer other than 201 carries an error message in "result"
                        if (response.status != 201) {
                            // If the error JSON holds a result object, its message replaces the
                            // body.
                            JSONObject resultObject = AppUtils.parseJsonObject((String) response.body).optJSONObject("result");
                            if (resultObject != null) {
                                response.body = resultObject.optString("message");
                            }
                            // The status is overwritten whatever code the server sent.
                            response.status = -500;
                            return response;
                        }
                        // The whole registration body is stored first, then auth_data supplies the
                        // uuid and auth token, each under its own key; a missing auth_data makes
                        // optString throw NullPointerException, which the catch below turns into a
                        // null result.
                        userPrefs.putString("MAIN_ZENTATEC_V4_REGISTER_USER_IDGUIDE_MAP_BROWSERoldtest", (String) response.body);
                        JSONObject authData = AppUtils.parseJsonObject((String) response.body).optJSONObject("auth_data");
                        uuid = authData.optString("uuid");
                        userPrefs.putString("MAIN_ZENTATEC_V4_REGISTER_USER_IDGUIDE_MAP_BROWSER", uuid);
                        String authToken = authData.optString("user_auth_token");
                        userPrefs.putString("MAIN_ZENTATEC_V4_REGISTER_USER_IDGUIDE_MAP_BROWSER2", authToken);
                        // From here response holds the guide-list answer, and that is what the
                        // method returns; the guides array is stored only for an ok answer.
                        response = app.location.work.TravelUtils.fetchGuides(context, authToken, uuid);
                        if (response != null && response.isOk()) {
                            userPrefs.putString("MAIN_MAP_MTRIP_V8_MAP_VIEW_ACTIVITY",
                                    new JSONObject((String) response.body).optJSONArray("guides").toString());
                        }
                    } catch (Exception e) {
                        // Any failure reports the crash and yields null, which matches
                        // handles as a failed sign-up.
                        AppUtils.reportCrash(e, true);
                        return null;
                    }
                    // uuid is assigned whenever this point is reached, since every early exit
                    // above returns; a blank one is skipped, and analytics failures leave the
                    // result unchanged.
                    try {
                        if (!AppUtils.isBlank(uuid)) {
                            Analytics.setUserId(registerGuideFragment.getContext(), uuid);
                        }
                    } catch (Exception ignored) {
                    }
                    return response;
                }
        }
    }

    public AccessibilityNodeInfoCompat findFocus(int focus) {
        return null;
    }

    /**
     * The type comes from the sample MIME type, or when that is -1, from the codec string and then
     * from the fields: any known width or height gives 2, a channel count or sample rate gives 1.
     * Type 2 joins roles, resolution and bitrate; type 1 joins language, channel layout and
     * bitrate; other types use the language string alone.
     */
    public String getTrackName(TrackFormat format) {
        Resources resources = (Resources) this.target;
        String sampleMimeType = format.sampleMimeType;
        int bitrate = format.bitrate;
        int channelCount = format.channelCount;
        int height = format.height;
        int width = format.width;
        String codecs = format.codecs;
        int trackType = MimeTypeUtils.getTrackType(sampleMimeType);
        // With width, height, channelCount and sampleRate all -1 and no codec match, the type
        // stays -1.
        if (trackType == -1) {
            if (MimeTypeUtils.getVideoMimeType(codecs) == null) {
                if (MimeTypeUtils.getAudioMimeType(codecs) == null) {
                    if (width != -1 || height != -1) {
                        trackType = 2;
                    } else if (channelCount == -1 && format.sampleRate == -1) {
                        trackType = -1;
                    } else {
                        trackType = 1;
                    }
                } else {
                    trackType = 1;
                }
            } else {
                trackType = 2;
            }
        }
        String empty = "";
        String trackName;
        if (trackType == 2) {
            // Resolution needs both width and height; bitrate is shown in millions, so 2500000
            // passes 2.5 to exo_track_bitrate.
            trackName = joinNonEmpty(buildRoleString(format),
                    width != -1 && height != -1
                    ? resources.getString(R.string.exo_track_resolution, Integer.valueOf(width), Integer.valueOf(height)) : "",
                    bitrate != -1 ? resources.getString(R.string.exo_track_bitrate, Float.valueOf(bitrate / 1E06F)) : empty);
        } else if (trackType == 1) {
            // Channel counts map as 1 mono, 2 stereo, 6 or 7 the 5.1 string, 8 the 7.1 string and
            // any other count from 3 up plain surround; 0 or -1 add nothing.
            trackName = joinNonEmpty(buildLanguageString(format),
                    channelCount != -1 && channelCount >= 1
                    ? channelCount != 1
                            ? channelCount != 2
                                    ? channelCount != 6 && channelCount != 7
                                            ? channelCount != 8
                                                    ? resources.getString(R.string.exo_track_surround)
                                                    : resources.getString(R.string.exo_track_surround_7_point_1)
                                            : resources.getString(R.string.exo_track_surround_5_point_1)
                                    : resources.getString(R.string.exo_track_stereo)
                            : resources.getString(R.string.exo_track_mono)
                    : "",
                    bitrate != -1 ? resources.getString(R.string.exo_track_bitrate, Float.valueOf(bitrate / 1E06F)) : empty);
        } else {
            trackName = buildLanguageString(format);
        }
        if (trackName.length() != 0) {
            return trackName;
        }
        String language = format.language;
        // A language of only whitespace counts as missing, giving the plain unknown string.
        if (language != null && !language.trim().isEmpty()) {
            return resources.getString(R.string.exo_track_unknown_name, language);
        }
        return resources.getString(R.string.exo_track_unknown);
    }

    /**
     * Folds the items left to right and skips empty ones: the first non-empty item starts the
     * result and each later one is combined with it through the exo_item_list format; for a,
     * empty, b the format is applied once, to a and b. No non-empty items give an empty string,
     * and each item must be non-null because length() is read.
     */
    public String joinNonEmpty(String... items) {
        String result = "";
        for (String item : items) {
            if (item.length() > 0) {
                if (TextUtils.isEmpty(result)) {
                    result = item;
                } else {
                    result = ((Resources) this.target).getString(R.string.exo_item_list, result, item);
                }
            }
        }
        return result;
    }

    /**
     * Scales the host's matrix by f about the point (f2, f3) and applies it. At or above maxScale
     * a factor of 1 or more is ignored, so zooming in stops while zooming out still works: with
     * scale 3 and maxScale 3, f 1.2 returns early and f 0.8 is applied.
     */
    public void scaleAt(float f, float f2, float f3) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Kind 1 uses a GestureHost; every other kind a ZoomHost with the same rule.
            case 1:
                GestureHost gestureHost = (GestureHost) obj;
                if (gestureHost.getScale() >= gestureHost.maxScale && f >= 1.0f) {
                    return;
                }
                gestureHost.scaleMatrix.postScale(f, f, f2, f3);
                gestureHost.applyMatrix();
                return;
            default:
                ZoomHost zoomHost = (ZoomHost) obj;
                if (zoomHost.getScale() >= zoomHost.maxScale && f >= 1.0f) {
                    return;
                }
                zoomHost.scaleMatrix.postScale(f, f, f2, f3);
                zoomHost.applyMatrix();
                return;
        }
    }
}
