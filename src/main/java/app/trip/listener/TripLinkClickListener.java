/*
 * Click handler whose behaviour is picked by kind: 0 opens the guide list dialog, and any other
 * value starts an ActionTask for the activity.
 */
package app.trip.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velbevik.view.travel.trip.activity.TripActivity;

import app.util2.AppUtils;
import app.guide.utils.GuideUtilsKt;
import app.dialog.GuideListDialog;
import app.concurrent.AppExecutors;
import app.guides.ActionTask;

public final class TripLinkClickListener implements View.OnClickListener {
    /**
     * 0 picks the guide list dialog; every other value takes the ActionTask path in the default
     * branch.
     */
    public final int kind;
    public final TripActivity activity;

    public TripLinkClickListener(TripActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                FragmentActivity activity = this.activity;
                // The dialog is shown through the activity's support fragment manager, so it
                // belongs to the trip screen.
                GuideListDialog.showGuideList(activity.getSupportFragmentManager());
                break;
            }
            default:
                FragmentActivity activity = this.activity;
                if (AppUtils.isBlank("https://www.travel.example/user/static/app-landing.html")) {
                    AppExecutors.runDisk(new ActionTask(7, activity));
                } else if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                    AppExecutors.runBackground(new ActionTask(6, activity));
                }
        }
    }
}
