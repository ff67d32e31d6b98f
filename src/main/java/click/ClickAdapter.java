package click;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.guides.ActionTask;
import app.journal.ui.ShareTripLinkFragment;

/**
 * Click listener of several screens; kind tells which screen target is.
 */
public final class ClickAdapter implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4: {
                // Shares the trip link by mail (ActionTask kind 8 builds the itinerary share
                // intent), then leaves the share screen.
                ShareTripLinkFragment fragment = (ShareTripLinkFragment) target;
                FragmentActivity activity = fragment.getActivity();
                if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                    AppExecutors.runDisk(new ActionTask(8, activity));
                }
                fragment.goBack();
                return;
            }
            default:
        }
    }
}
