package app.guidelist;

import com.velbevik.view.browse.list.guide.GuideBrowserListFragment;

/**
 * The guide's POI list as the pass-tour screen shows it. It keeps the guide list's keys, so back
 * returns to the same category; BaseBrowserFragment checks its multi-tag filters against the
 * pass tour's ticked tags.
 */
public class CursorListFragment extends GuideBrowserListFragment {
}
