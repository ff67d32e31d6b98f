/*
 * Click handler for the check-in list's header and footer, where kind 0 opens the check-in map
 * activity and any other kind calls back on the hosting activity.
 */
package app.guide6;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velbevik.view.BaseActivity;
import com.velbevik.view.browse.map.checkin.GuideBrowserMapCheckInActivity;

import app.guides.NavigationHelper;

import app.guide.utils.GuideUtilsKt;

public final class GuideClickListener implements View.OnClickListener {
    // 0 opens the check-in map, any other value goes back
    public final int kind;
    public final GuideCheckInListFragment fragment;

    public GuideClickListener(GuideCheckInListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = kind;
        GuideCheckInListFragment guideCheckInListFragment = this.fragment;
        switch (i) {
            case 0:
                GuideCheckInListFragment guideCheckInListFragment2 = guideCheckInListFragment;
                FragmentActivity activity = guideCheckInListFragment2.getActivity();
                int i2 = GuideBrowserMapCheckInActivity.DEFAULT_MODE;
                // Nothing happens when the activity is not available, for example after the
                // fragment has left it.
                if (GuideUtilsKt.isActivityUnavailable(activity)) {
                    return;
                }
                NavigationHelper.launchActivity(activity, GuideBrowserMapCheckInActivity.class, true);
                return;
            default:
                ((BaseActivity) guideCheckInListFragment.getActivity()).backButton();
                return;
        }
    }
}
