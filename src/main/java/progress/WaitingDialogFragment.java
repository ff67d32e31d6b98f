/*
 * Shows and removes a waiting popup dialog, always added under the class name as its fragment tag
 * so later calls can find it. show first removes any popup already attached, then adds a new one.
 * Its int argument param1 becomes popupType in onCreate and picks one of three layouts in
 * onCreateView. The dismiss helpers find the tagged fragment through the host's fragment manager
 * or the activity's support fragment manager and ignore any exception. When a popup of type 59800
 * is dismissed, a parent fragment or activity implementing DialogResultListener is told.
 */
package progress;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import app.dialogs3.DialogResultListener;
import app.dialogs3.ZoneDialogFragment;
import app.guide.utils.GuideUtilsKt;
import com.globus.cosmos.guides.R;

public class WaitingDialogFragment extends ZoneDialogFragment {
    /**
     * Copied from the param1 argument in onCreate; it chooses the layout and decides whether
     * onDismiss notifies a listener.
     */
    public int popupType;

    // Removes a waiting popup that is already attached to the host
    public static void dismissIfShown(final LifecycleOwner fragmentHost) {
        try {
            if (GuideUtilsKt.isHostFinishing(fragmentHost)) {
                return;
            }

            final FragmentManager supportFragmentManager = GuideUtilsKt.getFragmentManagerFor(fragmentHost);
            // If there is no fragment manager, or no tagged fragment, this falls back to
            // dismissOnActivity, which searches the activity's support fragment manager instead.
            if (supportFragmentManager == null) {
                dismissOnActivity(fragmentHost);
                return;
            }

            // The tag is WaitingDialogFragment.class.toString(), the same string show adds under,
            // so only popups added by show are found.
            final Fragment fragment = supportFragmentManager.findFragmentByTag(WaitingDialogFragment.class.toString());
            if (fragment == null) {
                dismissOnActivity(fragmentHost);
                return;
            }

            final androidx.fragment.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        } catch (final Exception ex) {
        }
    }

    public static void dismissOnActivity(final LifecycleOwner lifecycleOwner) {
        try {
            final FragmentActivity fragmentActivity = GuideUtilsKt.asFragmentActivity(lifecycleOwner);
            if (GuideUtilsKt.isFragmentActivityUnavailable(fragmentActivity)) {
                return;
            }

            final FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            final Fragment waitingDialogFragment = supportFragmentManager.findFragmentByTag(WaitingDialogFragment.class.toString());
            if (waitingDialogFragment != null) {
                fragmentTransaction.remove(waitingDialogFragment);
            }
            // The transaction is committed even when no popup was found, in which case it carries
            // no operations.
            fragmentTransaction.commit();
        } catch (final Exception ex) {
        }
    }

    public static void show(final int n, final LifecycleOwner lifecycleOwner) {
        // Removing first means a popup already attached to the host is taken away before the new
        // one is added under the same tag.
        dismissIfShown(lifecycleOwner);
        final WaitingDialogFragment waitingDialogFragment = new WaitingDialogFragment();
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and theme 0 keeps the default dialog theme.
        waitingDialogFragment.setStyle(1, 0);
        final Bundle arguments2 = new Bundle();
        arguments2.putInt("param1", n);
        waitingDialogFragment.setArguments(arguments2);
        // No try/catch here, so exceptions from show, such as after the host has saved its state,
        // reach the caller.
        waitingDialogFragment.show(GuideUtilsKt.getFragmentManagerFor(lifecycleOwner), WaitingDialogFragment.class.toString());
    }

    /** Removes the waiting popup shown on the activity, if any. */
    public static void hide(final FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(WaitingDialogFragment.class.toString());
        // dismissAllowingStateLoss lets this run even after the activity has saved its state;
        // nothing happens when the tagged fragment is absent or is not a DialogFragment.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    public static void showDefault(final LifecycleOwner lifecycleOwner) {
        // popupType 56500 makes onCreateView use popup_waiting.
        show(56500, lifecycleOwner);
    }

    /**
     * Maps a code to an action after checking the host: 56300, 56500 and 59600 show the popup of
     * that type, 346 removes any shown popup, and every other code does nothing. Example:
     * showForCode(59600, owner) shows popup_waiting_location.
     */
    public static void showForCode(final int n, final LifecycleOwner lifecycleOwner) {
        try {
            final FragmentActivity asFragmentActivity = GuideUtilsKt.asFragmentActivity(lifecycleOwner);

            if (GuideUtilsKt.isFragmentActivityUnavailable(asFragmentActivity)) {
                return;
            }
            if (n == 56300) {
                show(56300, asFragmentActivity);
                return;
            } else if (n == 346) {
                dismissIfShown(asFragmentActivity);
                return;
            } else if (n == 56500) {
                show(56500, asFragmentActivity);
                return;
            } else if (n == 59600) {
                show(59600, asFragmentActivity);
                return;
            }
        } catch (final Exception ex) {
        }
    }

    @Override
    public final void onCreate(final Bundle arguments) {
        super.onCreate(arguments);
        // Reads getArguments rather than the saved-state bundle, so popupType is always the value
        // show put under param1.
        this.popupType = GuideUtilsKt.getIntArgument(this.getArguments(), "param1");
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final int n = this.popupType;
        // Types 56500 and 59800 use popup_waiting, 59600 uses popup_waiting_location, and every
        // other type, such as 56300, uses popup_waiting_with_text.
        return layoutInflater.inflate((n == 56500 || n == 59800) ? R.layout.popup_waiting : ((n == 59600) ? R.layout.popup_waiting_location : R.layout.popup_waiting_with_text), viewGroup);
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Only type 59800 notifies; the parent fragment is preferred, and the activity is tried
        // only when the parent is not a DialogResultListener.
        if (this.popupType == 59800 && this.getArguments() != null) {
            if (this.getParentFragment() instanceof DialogResultListener) {
                ((DialogResultListener) this.getParentFragment()).onDialogDismiss(this.popupType);
            } else if (this.getActivity() instanceof DialogResultListener) {
                ((DialogResultListener) this.getActivity()).onDialogDismiss(this.popupType);
            }
        }
    }
}
