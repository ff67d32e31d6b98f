/*
 * The instance methods hold the logic: begin runs the checks and hooks, onPositive and onDecline
 * answer the two dialogs, and dispose sets released so later calls return early. The static forms
 * below accept a null navigator, ignore the owner they are passed and funnel into begin, dispose,
 * onPositive or onDecline.
 */
package navigation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.globus.cosmos.guides.R;

import app.helpers.AppHelper;
import app.location4.LocationHelper;
import androidx.fragment.app.FragmentManager;

import app.dialogs3.AlertDialogFragment;
import app.guide.utils.GuideUtilsKt;

/**
 * Runs the location flow of a screen: it asks for the location permission and for the location
 * settings, each with its own dialog code, and tells its callback to request the location once
 * both are given, or to give up when the user declines.
 *
 * The permission dialog uses the code baseCode + 4430000, the settings dialog baseCode +
 * settingsOffset. The screen hands every dialog button to the handle* methods, which act only on
 * the codes of this navigator.
 */
public class ActivityNavigator {
    /**
     * Must differ from settingsOffset, or onPositive would treat the settings dialog as the
     * permission dialog; with baseCode 7 the permission dialog uses 4430007.
     */
    public static final int PERMISSION_OFFSET = 4430000;

    /**
     * Also the request code given to requestPermissions, so the system's answer comes back under
     * baseCode itself, not the dialog's code.
     */
    public final int baseCode;
    public final int settingsOffset;
    /**
     * When true and background access is held (always so below SDK 29), begin calls
     * onPermissionResult instead of requestPermission.
     */
    public final boolean background;
    /**
     * Null after dispose; begin and onDecline check it before each use.
     */
    public AppHelper callback;
    /**
     * Only a Fragment or an Activity yields a context or activity; any other owner makes begin and
     * onPositive return without acting.
     */
    public LifecycleOwner owner;
    /**
     * Set only by dispose and never reset, so a disposed navigator stays inert and must be
     * replaced.
     */
    public boolean released;

    public ActivityNavigator(int baseCode, int settingsOffset, boolean background, AppHelper callback, LifecycleOwner owner) {
        this.baseCode = baseCode;
        this.settingsOffset = settingsOffset;
        this.background = background;
        this.callback = callback;
        this.owner = owner;
    }

    /**
     * A detached fragment gives a null context, which begin and hasPermission treat as no
     * permission and no flow.
     */
    static Context contextOf(LifecycleOwner owner) {
        if (owner instanceof Fragment) {
            return ((Fragment) owner).getContext();
        }
        return owner instanceof Context ? (Context) owner : null;
    }

    static Activity activityOf(LifecycleOwner owner) {
        if (owner instanceof Fragment) {
            return ((Fragment) owner).getActivity();
        }
        return owner instanceof Activity ? (Activity) owner : null;
    }

    /**
     * Only fine location counts; coarse access alone reads as not granted.
     */
    public final boolean hasPermission() {
        Context context = contextOf(owner);
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Without a context this is false even below SDK 29.
     */
    public final boolean hasBackgroundPermission() {
        Context context = contextOf(owner);
        return context != null && (android.os.Build.VERSION.SDK_INT < 29
                || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED);
    }

    /** Permission, then location settings, then the callback's request. */
    public final void begin() {
        if (released || owner == null) {
            return;
        }
        Context context = contextOf(owner);
        if (context == null) {
            return;
        }
        // After showing the dialog begin returns; the flow goes on only when begin is called again
        // once permission is granted.
        if (!hasPermission()) {
            FragmentManager manager = GuideUtilsKt.getFragmentManagerFor(owner);
            if (manager != null) {
                // Without a fragment manager no dialog appears and begin still returns. The
                // message names the app's label.
                AlertDialogFragment.showWithoutAutoDismiss(baseCode + PERMISSION_OFFSET, null, context.getString(R.string.Cancel), null,
                        context.getString(R.string.Settings),
                        context.getString(R.string.Location_permission_is_required___Please_go_to_the_location_permissions_for_STRING_and_select__STRING_,
                                context.getApplicationInfo().loadLabel(context.getPackageManager()), context.getString(R.string.Settings)),
                        manager);
            }
            return;
        }
        // With the location check failing, or a null callback, begin ends here without calling any
        // hook.
        if (LocationHelper.checkGpsEnabled(baseCode + settingsOffset, owner) && callback != null) {
            // The callbacks name their "go on" hook in different ways; each overrides one of them.
            // A background request with background access granted has its own hook.
            if (background && hasBackgroundPermission()) {
                callback.onPermissionResult();
            } else {
                callback.requestPermission();
            }
            callback.requestLocation();
            callback.execute();
        }
    }

    /**
     * True only for this navigator's two dialog codes, so a screen can pass every button code to
     * every navigator.
     */
    protected final boolean owns(int code) {
        return code == baseCode + PERMISSION_OFFSET || code == baseCode + settingsOffset;
    }

    /** Positive button: the permission dialog asks the system; the settings dialog opens them. */
    public final void onPositive(int code) {
        if (released || !owns(code)) {
            return;
        }
        Activity activity = activityOf(owner);
        if (activity == null) {
            return;
        }
        if (code == baseCode + PERMISSION_OFFSET) {
            // Fine and coarse are asked for together; the answer arrives under baseCode.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, baseCode);
        } else {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    /** Negative or neutral button: the user declines, and the callback lets the request go. */
    public final void onDecline(int code) {
        if (released || !owns(code)) {
            return;
        }
        // onDenied runs before release; the navigator itself is not disposed, so a later begin can
        // start the flow again.
        if (callback != null) {
            callback.onDenied();
            callback.release();
        }
    }

    public final void dispose() {
        released = true;
        callback = null;
        owner = null;
    }

    // ---- the forms the screens call ----

    public static void start(ActivityNavigator navigator, LifecycleOwner owner) {
        // The owner argument is unused; begin works with the owner given at construction.
        if (navigator != null) {
            navigator.begin();
        }
    }

    public static void requestLocation(ActivityNavigator navigator, LifecycleOwner owner) {
        start(navigator, owner);
    }

    public static void navigate(ActivityNavigator navigator, LifecycleOwner owner) {
        start(navigator, owner);
    }

    public static void release(ActivityNavigator navigator) {
        if (navigator != null) {
            navigator.dispose();
        }
    }

    public static void stop(ActivityNavigator navigator) {
        release(navigator);
    }

    public static void unregister(ActivityNavigator navigator) {
        release(navigator);
    }

    /**
     * Every handler below ignores owner, and a null navigator makes it a no-op.
     */
    public static void handlePositive(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        if (navigator != null) {
            navigator.onPositive(code);
        }
    }

    public static void handleNegative(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        if (navigator != null) {
            navigator.onDecline(code);
        }
    }

    /**
     * Neutral counts as a decline and ends in onDecline like the negative button.
     */
    public static void handleNeutral(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handleNegative(code, owner, navigator);
    }

    public static void handlePositiveClick(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handlePositive(code, owner, navigator);
    }

    public static void handleNegativeClick(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handleNegative(code, owner, navigator);
    }

    public static void handleNeutralClick(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handleNeutral(code, owner, navigator);
    }

    public static void navigatePositive(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handlePositive(code, owner, navigator);
    }

    public static void navigateNegative(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handleNegative(code, owner, navigator);
    }

    public static void navigateNeutral(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handleNeutral(code, owner, navigator);
    }

    /**
     * These static overloads take owner and navigator, unlike the instance onPositive(int), and
     * still end there.
     */
    public static void onPositive(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handlePositive(code, owner, navigator);
    }

    public static void onNegative(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handleNegative(code, owner, navigator);
    }

    public static void onNeutral(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handleNeutral(code, owner, navigator);
    }

    public static void onPositiveClick(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handlePositive(code, owner, navigator);
    }

    public static void onNegativeClick(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handleNegative(code, owner, navigator);
    }

    public static void onNeutralClick(int code, LifecycleOwner owner, ActivityNavigator navigator) {
        handleNeutral(code, owner, navigator);
    }
}
