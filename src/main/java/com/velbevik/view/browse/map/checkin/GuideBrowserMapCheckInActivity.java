/*
 * Shows the check-in browse map. initViews places a single map fragment in the container.
 * createViewModel obtains an activity-scoped ApplicationViewModelFactory and subscribes an
 * ObserverDispatcher to its repository. refreshPager starts a CheckInDataLoader on the load
 * executor. onDataReady and backButton return to the check-in list screen, edit requests open
 * EditNoteDialog, and onResult opens GuideRalmeNiaActivity.
 */
package com.velbevik.view.browse.map.checkin;


import app.guide.utils.GuideUtilsKt;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import app.journal2.EntryTimeCallback;

import app.viewmodel12.ApplicationViewModelFactory;
import app.viewmodel12.CheckInDataLoader;
import app.viewmodel12.ApplicationViewModel;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.list.checkin.GuideBrowserCheckInListActivity;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.component.AddRemoveButtonTextView;
import com.velbevik.view.journal.GuideRalmeNiaActivity;

import app.config.defaults.AppConfig;

import app.concurrent.AppExecutors;

import poi2.PoiFragment;

import guide.map.GoogleMapFragment;
import guide.map.MapFragmentFactory;

import journal.ui.EditNoteDialog;

import app.ui3.ObserverDispatcher;

import app.ui.PreferenceStore;

import app.locale.UserPrefs;

import app.util2.AppSettings;

import app.chat.viewmodel.AppViewModel;

public class GuideBrowserMapCheckInActivity extends BaseGuideBrowserMapActivity<ApplicationViewModelFactory> implements EntryTimeCallback {
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onAddRemoveClick(int iId, int iType, AddRemoveButtonTextView wAddRemove) {
        // Only the id is forwarded, with null as the second argument, and the dialog is attached
        // through the activity's support fragment manager.
        EditNoteDialog.showEditNote(iId, null, getSupportFragmentManager());
    }

    @Override
    public final void onDataReady() {
        GuideBrowserCheckInListActivity.start(this);
    }

    @Override
    public final void showEditNote(String iId, int iPos, int iKey, boolean e) {
        EditNoteDialog.showEditNote(iPos, null, getSupportFragmentManager());
    }

    @Override
    public final void refreshPager() {
        PreferenceStore store = UserPrefs.getInstance(getApplicationContext());
        String key_part = GuideBrowserCheckInListActivity.class.getName();
        AppConfig cfg = AppConfig.load(this.getApplicationContext());
        // The key is built from the list screen's class name, so the map and the list read the
        // same stored text. With prefix P it becomes
        // "mess_com.velbevik.view.browse.list.checkin.GuideBrowserCheckInListActivity_P". When
        // nothing is stored, "" is passed to the load.
        key_part = "mess_" + key_part + "_" + cfg.keyPrefix;
        String mess_text = store.getString(key_part, "");
        // The repository is taken with false here, while createViewModel subscribes through
        // getRepository(true). The loader gets the subject id, the stored text and the current
        // location, and runs through AppExecutors.runLoad.
        ApplicationViewModel repository = (ApplicationViewModel) galleryModel.getRepository(false);
        AppExecutors.runLoad(new CheckInDataLoader(repository, subjectId, mess_text, location));
    }

    @Override
    public final Class getActivityClass() {
        return GuideBrowserCheckInListActivity.class;
    }

    @Override
    public final void backButton() {
        GuideBrowserCheckInListActivity.start(this);
    }

    @Override
    public final void onResult(String iResult, boolean isKey) {
        GuideRalmeNiaActivity.launch(this);
    }

    @Override
    public final void initViews() {
        // The map is looked up by tag first, so a fragment restored after recreation is reused
        // instead of a second one being added. Because of the cast, any fragment found under this
        // tag must be a PoiFragment.
        androidx.fragment.app.Fragment fragment = (PoiFragment) getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
        if (fragment == null) {
            // A new fragment is built only when none was found: GoogleMapFragment when AppSettings
            // reports enabled, MapFragmentFactory otherwise.
            if (AppSettings.isEnabled(getApplicationContext())) {
                fragment = new GoogleMapFragment();
            } else {
                fragment = new MapFragmentFactory();
            }
        }
        FragmentManager childFragmentManager = getSupportFragmentManager();
        FragmentTransaction trans = childFragmentManager.beginTransaction();
        // A reused fragment that is already attached is only shown. A new one is added under the
        // same tag, so the next lookup finds it.
        if (fragment.isAdded()) {
            trans.show(fragment);
        } else {
            trans.add(R.id.map_fragment_container, fragment, "CURRENT_FRAGMENT_MAP");
        }
        trans.commit();
        // Runs the commit immediately, so the map fragment is attached by the time initViews
        // returns rather than on a later main-loop pass.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public final AppViewModel createViewModel() {
        // The dispatcher, built for this activity, is registered on the repository obtained with
        // true, and the factory itself is returned as the view model.
        ObserverDispatcher dispatcher = new ObserverDispatcher(this, 2);
        ApplicationViewModelFactory factory = (ApplicationViewModelFactory) GuideUtilsKt.obtainActivityViewModel(ApplicationViewModelFactory.class, this);
        ((ApplicationViewModel) factory.getRepository(true)).observe(this, dispatcher);
        return factory;
    }
}
