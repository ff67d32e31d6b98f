package browselist;

import app.browse.list.BaseBrowserFragment;

/**
 * Another name for the browser list base; its subclasses use BaseBrowserFragment's members.
 */
public abstract class BaseBrowseListFragment extends BaseBrowserFragment {
}
