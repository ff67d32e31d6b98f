/*
 * Handles the three buttons of RateDialog: action 0 rates now, 1 reminds later, and any other
 * value means never ask. Each branch records the choice with UsageTracker, updates the rating
 * flags in UserPrefs and dismisses the dialog. The later and never branches always log an
 * app_rating analytics event.
 */
package app.dialogs3;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.guides.ActionTask;
import app.locale.UserPrefs;
import app.ui.PreferenceStore;
import app.util2.Analytics;
import app.util2.AppUtils;
import app.util2.BundleBuilder;
import app.util2.UsageTracker;

import com.globus.cosmos.guides.R;

import static app.concurrent.AppExecutors.runDisk;
import static app.guide.utils.GuideUtilsKt.isFragmentActivityUnavailable;
import static app.network.ConnectivityChecker.isConnectedOrShowLater;

public final class RateClickListener implements View.OnClickListener {

  public final int action;

  public final RateDialog fragment;

  public RateClickListener(RateDialog dialog, int action) {
    this.action = action;
    fragment = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        Context context = fragment.getContext();
        UsageTracker.trackUserAction(context, "rate the app now");
        PreferenceStore prefs = UserPrefs.getInstance(context);
        // These preference writes happen before the connectivity check, so they persist even when
        // the store listing cannot be opened.
        prefs.putBoolean("ALREADY_VOTED", true);
        prefs.putBoolean("REMIND_ME_LATER", false);
        prefs.putInt(0, "COUNTER");

        // Only when connected does this branch set DONT_ASK_AGAIN, log the "yes" event and open
        // the store listing for this app's package. Offline, the dialog is still dismissed.
        if (isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, fragment)) {
          prefs.putBoolean("DONT_ASK_AGAIN", true);

          BundleBuilder params = new BundleBuilder(0);
          params.put("action", "app_rating");
          params.put("value", "yes");
          Analytics.logOther(context, params.bundle);

          AppUtils.openStoreListing(
              fragment.getActivity().getPackageName(),
              fragment.getActivity()
          );
        }
        fragment.dismiss();
        break;
      case 1:
        Context ctx = fragment.getContext();
        UsageTracker.trackUserAction(ctx, "rate the app later");
        BundleBuilder params = new BundleBuilder(0);
        params.put("action", "app_rating");
        params.put("value", "later");
        Analytics.logOther(ctx, params.bundle);

        PreferenceStore prf = UserPrefs.getInstance(ctx);
        // Remind-later sets its flag and writes COUNTER as the rate-now branch does, leaving
        // ALREADY_VOTED and DONT_ASK_AGAIN untouched.
        prf.putBoolean("REMIND_ME_LATER", true);
        prf.putInt(0, "COUNTER");
        fragment.dismiss();
        break;
      default:
        Context appContext = fragment.getContext();
        UsageTracker.trackUserAction(appContext, "rate the app never");
        PreferenceStore p = UserPrefs.getInstance(appContext);
        BundleBuilder param = new BundleBuilder(0);
        param.put("action", "app_rating");
        param.put("value", "no");
        Analytics.logOther(appContext, param.bundle);

        p.putBoolean("DONT_ASK_AGAIN", true);
        FragmentActivity act = fragment.getActivity();
        // The ActionTask is queued on the disk executor only while the activity is usable; the
        // flag write and the dismissal happen regardless.
        if (!isFragmentActivityUnavailable(act)) {
          runDisk(new ActionTask(1, act));
        }
        fragment.dismiss();
    }
  }
}
