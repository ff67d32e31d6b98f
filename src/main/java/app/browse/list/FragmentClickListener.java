/*
 * Handles clicks for a browser fragment, with one listener class serving three actions chosen by
 * the kind given at construction. Kind 0 forwards to the host activity's back handling. Kind 1
 * queues a GuideDataLoader2 for the fragment's subject on the disk executor. Any other kind stores
 * the subject id in user preferences and then opens GuideBrowserListPassTourActivity.
 */
package app.browse.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velbevik.view.BaseActivity;
import com.velbevik.view.browse.list.pass_tour.GuideBrowserListPassTourActivity;

import app.guide3.GuideDataLoader2;
import app.guides.NavigationHelper;
import app.concurrent.AppExecutors;
import app.locale.UserPrefs;
import app.config.defaults.AppConfig;
import app.guide.utils.GuideUtilsKt;
import app.ui.BaseTask;

public final class FragmentClickListener implements android.view.View.OnClickListener {

    /**
     * 0 means back, 1 means load guide data, and any other value means open the pass tour screen.
     */
    public final int kind;
    public final BaseBrowserFragment owner;

    public FragmentClickListener(BaseBrowserFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((BaseActivity) owner.getActivity()).onBackPressed();
                break;
            case 1: {
                int subjectId = owner.subjectId;
                FragmentActivity activity = owner.getActivity();
                // The loader is not queued when the availability check reports the activity as
                // unavailable.
                if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                    AppExecutors.runDisk(new GuideDataLoader2(subjectId, activity, 2));
                }
                break;
            }
            default: {
                int subjectId = owner.subjectId;
                Context context = owner.getActivity();
                int code = GuideBrowserListPassTourActivity.requestCode;
                Context appContext = context.getApplicationContext();
                BaseTask prefs = UserPrefs.getInstance(appContext);
                // A subject id of zero or less is not written, so any value stored earlier under
                // this key stays in place.
                if (subjectId > 0) {
                    String className = GuideBrowserListPassTourActivity.class.getName();
                    AppConfig.get(appContext);
                    // For subject 7 this writes 7 under KY_CURRENT_SUBJECT_<class name>_<app key>;
                    // the AppConfig.get call comes before the static appKey is read into the key.
                    prefs.putInt(subjectId, "KY_CURRENT_SUBJECT_" + className + "_" + AppConfig.appKey);
                }
                NavigationHelper.launchIntent(context, new Intent(context, GuideBrowserListPassTourActivity.class), true);
                break;
            }
        }
    }
}
