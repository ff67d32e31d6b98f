package app.guidelist;

import com.velbevik.view.browse.list.guide.GuideBrowserListFragment;
import com.velbevik.view.browse.list.pass_tour.GuideBrowserListPassTourActivity;

import app.config.defaults.AppConfig;
import app.guide.store.TripDatabase;
import app.poi3.SubjectItem;

/**
 * The guide's POI list as the pass-tour screen shows it. It keeps the guide list's keys, so back
 * returns to the same category; BaseBrowserFragment checks its multi-tag filters against the
 * pass tour's ticked tags. Its subject is the one the pass-tour button stored under the
 * pass-tour screen's key (FragmentClickListener).
 */
public class CursorListFragment extends GuideBrowserListFragment {

    @Override
    public void readArguments() {
        super.readArguments();
        AppConfig.get(getContext());
        subjectId = preferences.getInt(subjectId, "KY_CURRENT_SUBJECT_" + GuideBrowserListPassTourActivity.class.getName() + "_" + AppConfig.appKey);
        filter = SubjectItem.loadSubject(subjectId, TripDatabase.getInstance(getContext()));
    }
}
