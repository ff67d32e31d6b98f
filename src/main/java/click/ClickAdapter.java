package click;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.guides.ActionTask;
import app.journal.ui.ShareTripLinkFragment;
import com.velbevik.view.travel.destination.agency.GuideYourAgencyActivity;

/**
 * Click listener of several screens; kind tells which screen target is: 4 the trip link's mail
 * button, 13 the agency screen's info button.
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
            case 13: {
                // The agency screen's info button shows or hides the agency's details
                // (groupInfoLL, which ObserverDispatcher kind 25 shows when there is a description).
                GuideYourAgencyActivity activity = (GuideYourAgencyActivity) target;
                if (activity.binding != null) {
                    View info = (View) activity.binding.toView;
                    info.setVisibility(info.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                return;
            }
            default:
        }
    }
}
