/*
 * Hosts a TagListFragment in a guide browse list. When the fragment does not consume back, the
 * guide screen opens instead.
 */
package com.velbevik.view.browse.list.tag;

import androidx.fragment.app.Fragment;

import com.velbevik.view.browse.list.guide.BaseGuideBrowserListActivity;
import com.velbevik.view.guide.GuideActivity;

import app.browse.tag.TagListFragment;

public class GuideBrowserTagListActivity extends BaseGuideBrowserListActivity {

	public final static int requestCode = 0;

	@Override
	public final Fragment createFragment() {

		return new TagListFragment();
	}

	@Override
	public final void backButton() {

		// A true result ends the back handling here.
		if (currentFragment != null && currentFragment.isReady()) {

			return;
		}

		GuideActivity.start(this);
	}
}
