package links;

import androidx.fragment.app.FragmentActivity;

import app.guides.NavigationHelper;
import app.ui.BaseTask;

/**
 * Opens a link of the trip screen: nothing runs in the background, and on the main thread the
 * link goes to the external viewer, with the screen's own checks (usable activity, http link,
 * connection).
 */
public class OpenLinkTask extends BaseTask {
    public final String link;
    public final FragmentActivity activity;

    public OpenLinkTask(String link, FragmentActivity activity) {
        this.link = link;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        NavigationHelper.openExternalLink(activity, link);
    }
}
