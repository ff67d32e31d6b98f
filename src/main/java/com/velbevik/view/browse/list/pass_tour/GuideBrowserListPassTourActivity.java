/*
 * Browse list for pass tours, backed by a CursorListFragment. When the fragment does not consume a
 * back press, the activity restarts the general guide list. It opens that list on the category id
 * that list has stored under its own subject key.
 */
package com.velbevik.view.browse.list.pass_tour;

import app.ui.BaseTask;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.velbevik.view.browse.list.guide.BaseGuideBrowserListActivity;
import com.velbevik.view.browse.list.guide.GuideBrowserListActivity;

import app.locale.UserPrefs;

import browse.BrowseSource;

import app.config.defaults.AppConfig;

import app.guidelist.CursorListFragment;

public class GuideBrowserListPassTourActivity extends BaseGuideBrowserListActivity {

	@Override
	public final String getTrackingName() {

		return "Browse-pass-tour";
	}

	public final static int requestCode = 0;

	@Override
	public final Fragment createFragment() {

		return new CursorListFragment();
	}

	@Override
	public final void backButton() {

		if (currentFragment != null && currentFragment.isReady()) {

			return;
		}

		final Context ctx = getApplicationContext();
		final BaseTask prefs = UserPrefs.getInstance(ctx);

		// The key mirrors the guide list's subject key: KY_CURRENT_SUBJECT_, the source's string
		// form, an underscore, the GuideBrowserListActivity class name, another underscore, and
		// keySuffix.
		final BrowseSource source = BrowseSource.GUIDE;
		final String sourceName = String.valueOf(source);
		final String listName = GuideBrowserListActivity.class.getName();
		final String key = "KY_CURRENT_SUBJECT_" +
				sourceName + "_" +
				listName +
				"_" + AppConfig.getInstance(ctx).keySuffix;

		final int categoryId = prefs.getInt(0, key);

		// The guide list is reopened with the GUIDE source and the category id read just above.
		GuideBrowserListActivity.start(categoryId, source, this);
	}
}
