/*
 * Base for the app's dialog fragments. It shows and dismisses without letting exceptions escape,
 * and builds an untitled dialog with a transparent window that closes on back or on an outside
 * touch. It wraps the fragment's view in an AppCompatDelegate so AppCompat widgets and theming
 * work inside a plain Dialog. The delegate is created in onViewCreated, receives configuration
 * changes and stop events, and is destroyed and cleared on dismiss. Each resume logs a screen
 * view, and the DialogResultListener callbacks are left empty for subclasses to override.
 */
package app.dialogs3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.guide.store.TripDatabase;
import app.util2.Analytics;

public class BaseDialogFragment extends DialogFragment implements AppCompatCallback, DialogResultListener {
    /**
     * Null before onViewCreated and after onDismiss, which is why the lifecycle callbacks check it
     * before use.
     */
    public AppCompatDelegate dialogHelper;

    /**
     * The transaction is committed only when a fragment with the tag exists. Any exception, such
     * as a commit after state has been saved, is swallowed, so callers need no guard.
     */
    public static void removeFragmentByTag(FragmentManager ifaceItem, String tagViabilityTest)
    {
        try
        {
            FragmentManager manager = ifaceItem;
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            Fragment dialog = manager.findFragmentByTag(tagViabilityTest);
            if (dialog != null)
            {
                transaction.remove(dialog);
                transaction.commit();
            }
        }
        catch (Exception ex3)
        {
        }
    }

    public final TripDatabase getSettings() {
        return TripDatabase.getInstance(getContext());
    }

    public String getScreenName() {
        return Analytics.simplifyScreenName(getClass().getSimpleName());
    }

    /**
     * A null manager is ignored and failures from super.show are swallowed, so a call made while
     * the host is going away simply shows nothing.
     */
    @Override
    public final void show(FragmentManager manager, String tag) {
        if (manager == null) return;
        try {
            super.show(manager, tag);
        } catch (Exception ignored) {}
    }

    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (Exception ignored) {}
    }

    /**
     * Returns null when the fragment is not attached to an activity.
     */
    public final FragmentManager getFragmentManagerSafe() {
        FragmentActivity activity = getActivity();
        return activity != null ? activity.getSupportFragmentManager() : null;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (dialogHelper != null) {
            dialogHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle icicle) {
        // requestFeature has to run before the window gets content, which is why it happens here,
        // before the delegate sets the content view in onViewCreated.
        Dialog dialog = super.onCreateDialog(icicle);

            dialog.setCancelable(true);
        Window window = dialog.getWindow();

        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // With a transparent window background, the visible frame comes from the inflated
            // layout.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dialogHelper != null) {
            dialogHelper.onDestroy();
            dialogHelper = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is the simplified simple class name, so each subclass reports under its
        // own name. The view is logged only while the fragment is attached to an activity.
        String string = getScreenName();
        FragmentActivity activity = this.getActivity();
        if (activity == null) return;
        Analytics.logScreenView(string, this.getClass().getSimpleName(), activity);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (dialogHelper != null) {
            dialogHelper.onStop();
            ActionBar actionBarMediator = dialogHelper.getSupportActionBar();
            if (actionBarMediator != null) {
                actionBarMediator.setShowHideAnimationEnabled(false);
            }
        }
    }

    @Override
    public void onDialogDismiss(int n2) {
    }

    @Override
    public void onNegativeBtnClick(int n2, String string, Object object) {
    }

    @Override
    public void onNeutralBtnClick(int n2, String string, Object object) {
    }

    @Override
    public void onPositiveBtnClick(int n2, String string, Object object) {
    }

    @Override
    public final ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }

    @Override
    public final void onSupportActionModeStarted(ActionMode mode) {
    }

    @Override
    public final void onSupportActionModeFinished(ActionMode mode) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();

        // The delegate is created here because it needs both the dialog and the inflated view.
        // installViewFactory and onCreate run before setContentView, which is the order
        // AppCompatDelegate expects.
        dialogHelper = AppCompatDelegate.create(dialog, this);
        dialogHelper.installViewFactory();
        dialogHelper.onCreate(null);
        dialogHelper.setContentView(view);
        dialogHelper.setTheme(getTheme());
    }
}
