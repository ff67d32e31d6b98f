package app.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.callback3.ItemCallbacks;
import app.events.ImageCallback;
import app.events.ImageLoader;

import com.velbevik.view.component.ImageViewWithCallBack;

/**
 * Two roles, picked by the constructor.
 * <p>
 * Built from two screen fractions and an image view, it holds that image view (as
 * {@link #target}, {@link #view} and {@link #imageView}), sizes it to the fractions of the screen
 * width and height, and hands the image loader's callbacks on to the one set with
 * {@link #setImageCallback(ImageCallback)}.
 * <p>
 * Built from a screen and a kind, it is a waiting task or an image callback of that screen, or
 * (kind 6) the badge screen's answer to the notification permission steps.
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

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void refresh() {
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public boolean matches(Object value) {
        return value != null;
    }

    @Override
    public boolean release() {
        return imageCallback != null && imageCallback.release();
    }

    @Override
    public void cancel() {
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
