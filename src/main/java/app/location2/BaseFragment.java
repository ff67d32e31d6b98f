/*
 * Shared base for the app's fragments. It registers two permission launchers whenever its view is
 * created and answers dialog button callbacks by opening the system wireless settings. It also
 * offers helpers that close the hosting dialog or fall back to the activity's back action. The
 * location and dialog listener methods are empty defaults for subclasses to override. Preferences
 * are loaded in onCreate and released in onDestroy together with both launchers, so they are only
 * set between those two calls.
 */
package app.location2;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velbevik.view.BaseActivity;
import com.velbevik.view.TitledItem;
import com.velbevik.view.search.SearchFragment;

import app.callback.CallbackAdapter;

import app.dialogs3.DialogResultListener;
import app.pending.ActivityResultLauncher;
import app.locale.UserPrefs;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.itinerary.job.TaskDispatcher;
import app.location4.LocationListener;
import app.navigation.MapNavigationListener;

public class BaseFragment extends Fragment implements DialogResultListener, LocationListener {

    public UserPrefs preferences;
    /**
     * Opens the wireless settings screen for dialog action 56800. It is replaced on every view
     * creation.
     */
    public ActivityResultLauncher wirelessLauncher;
    /**
     * Plays the same role for dialog action 58600, but is built with a different callback than
     * wirelessLauncher.
     */
    public ActivityResultLauncher wirelessRetryLauncher;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs on every view creation, so a fragment whose view is rebuilt gets new launchers.
        createLaunchers();
    }

    public void createLaunchers() {
        // The old launchers are unregistered first so that a second call does not leave the
        // earlier registrations in place.
        GuideUtilsKt.unregisterLauncher(wirelessLauncher);
        GuideUtilsKt.unregisterLauncher(wirelessRetryLauncher);
        wirelessLauncher = GuideUtilsKt.registerPermissionsLauncher(new TaskDispatcher(this, 16), this);
        wirelessRetryLauncher = GuideUtilsKt.registerPermissionsLauncher(new CallbackAdapter(3), this);
    }

    /**
     * Only the direct parent is checked; dismissOrGoBack also reaches a dialog two levels up.
     * Otherwise the activity must be a BaseActivity, or the cast throws.
     */
    public void goBack() {
        if (getParentFragment() instanceof DialogFragment) {
            ((DialogFragment)this.getParentFragment()).dismiss();
            return;
        }

        ((BaseActivity)getActivity()).backButton();
    }

    public final void dismissOrGoBack() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DialogFragment) {
            ((DialogFragment)parentFragment).dismiss();
            return;
        }
        // The grandparent check handles a fragment nested inside another fragment that sits in the
        // dialog.
        if (parentFragment != null && parentFragment.getParentFragment() instanceof DialogFragment) {
            ((DialogFragment)parentFragment.getParentFragment()).dismiss();
            return;
        }

        ((BaseActivity)getActivity()).backButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here rather than in the constructor because getContext only returns the host once
        // the fragment is attached.
        preferences = UserPrefs.getInstance(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with createLaunchers: both launchers are unregistered and the fields are dropped,
        // so nothing registered by this fragment remains after destruction.
        GuideUtilsKt.unregisterLauncher(wirelessLauncher);
        wirelessLauncher = null;
        GuideUtilsKt.unregisterLauncher(wirelessRetryLauncher);
        wirelessRetryLauncher = null;
        preferences = null;
    }

    @Override
    public void onDialogDismiss(int action) {

    }

    @Override
    public void onLocationWaitingStart(int action) {

    }

    @Override
    public void onLocationWaitingEnd(int action) {

    }

    @Override
    public void onLocationReceived(int action, Location location) {

    }

    @Override
    public void onLocationOutOfBound(int action, Location location) {

    }

    @Override
    public void onNegativeBtnClick(int action, String str, Object data) {
        // On a negative button, action 56800 opens wireless settings through wirelessLauncher and
        // 58600 through wirelessRetryLauncher. Every other action is ignored.
        if (action != 56800) {
            if (action != 58600) return;

            GuideUtilsKt.launchActivityResult(new Intent("android.settings.WIRELESS_SETTINGS"), wirelessRetryLauncher);
            return;
        }
        GuideUtilsKt.launchActivityResult(new Intent("android.settings.WIRELESS_SETTINGS"), wirelessLauncher);
    }

    @Override
    public void onNeutralBtnClick(int action, String str, Object data) {

    }

    @Override
    public void onPositiveBtnClick(int action, String str, Object data) {
        // Only action 56800 has a positive path. It hands control to onRetry, which does nothing
        // unless a subclass overrides it.
        if (action != 56800) return;
        onRetry();
    }

    public void onRetry() {

    }

    public final void dismissParentDialog() {
        // Does nothing when the fragment is unavailable. Unlike dismissOrGoBack, it never falls
        // back to the activity's back action.
        if (GuideUtilsKt.isFragmentUnavailable(this)) return;
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DialogFragment) {
            ((DialogFragment)parentFragment).dismiss();
            return;
        }

        // The grandparent dialog is dismissed only when the parent is a SearchFragment; any other
        // parent leaves everything open.
        if (parentFragment instanceof SearchFragment && parentFragment.getParentFragment() instanceof DialogFragment) {
            ((DialogFragment)parentFragment.getParentFragment()).dismiss();
        }
    }

    /**
     * Returns the activity as a MapNavigationListener, else the parent or grandparent fragment, else null.
     */
    public final MapNavigationListener getBaseListener() {

        // The activity is checked first, so it wins even when a parent fragment also implements
        // the listener.
        if (getActivity() instanceof MapNavigationListener) {
            return (MapNavigationListener) getActivity();
        }
        else {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                if (parentFragment instanceof MapNavigationListener) {
                    return (MapNavigationListener) parentFragment;
                }
                else if (parentFragment.getParentFragment() instanceof MapNavigationListener) {
                    return (MapNavigationListener) parentFragment.getParentFragment();
                }
            }
        }

        return null;
    }

    /**
    * Returns the parent fragment as a TitledItem, else the activity, else null.
    */
    public final TitledItem getHostListener() {
        // The order is the reverse of getBaseListener: the parent fragment is preferred over the
        // activity.
        if (getParentFragment() instanceof TitledItem) {
            return (TitledItem) getParentFragment();
        }
        else if (getActivity() instanceof TitledItem) {
            return (TitledItem) getActivity();
        }
        else return null;
    }

    /**
     * Returns the trip database for this fragment's context.
     */
    public final TripDatabase getDateHelper() {
        return TripDatabase.getInstance(getContext());
    }

    public boolean isUnavailable() {
        // This method is not final, so subclasses may change the check. dismissParentDialog calls
        // GuideUtilsKt directly and does not consult an override.
        return GuideUtilsKt.isFragmentUnavailable(this);
    }

    public final FragmentManager getChildManagerSafe() {
        // Returns the activity's support fragment manager, not this fragment's child manager. It
        // returns null when the fragment has no activity.
        FragmentActivity activity = getActivity();
        if (activity == null) return null;
        return activity.getSupportFragmentManager();
    }

}
