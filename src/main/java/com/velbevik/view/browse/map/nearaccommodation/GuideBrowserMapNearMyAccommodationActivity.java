/*
 * Shows points of interest on a map for the near-accommodation browse mode. It reuses any fragment
 * already registered under the CURRENT_FRAGMENT_MAP tag, and otherwise picks one of two map
 * fragment types from an AppSettings flag. A reload runs a ForecastLoader in the background over
 * the galleryModel repository, using the base activity's selectedSort, fromDate and toDate. Both
 * onDataReady and backButton set the shared ObjectWrapper target to ADD_TO_MY_TRIP and then launch
 * GuideBrowserNearAccommodationListActivity, so either path reaches the list screen the same way.
 * Add/remove clicks mark the button checked at once and hand the work to a GuideActionTask on the
 * disk executor.
 */
package com.velbevik.view.browse.map.nearaccommodation;


import app.guide.utils.GuideUtilsKt;
import app.action.GuideActionTask;
import app.action.SwitchObserver;
import browse.BrowseSource;
import app.concurrent.AppExecutors;
import app.solvovia.ObjectWrapper;
import app.forecast.ForecastLoader;
import app.forecast.AppContextHolder;
import app.forecast.ForecastViewModel;
import app.map.browser.GoogleMapBrowserFragment;
import app.map.browser.SkMapBrowserPage;
import app.guides.NavigationHelper;
import app.poi2.PoiDialogFragment;
import app.tasks.SqlBuilder;
import app.util2.AppSettings;
import app.chat.viewmodel.AppViewModel;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.list.near_accommodation.GuideBrowserNearAccommodationListActivity;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.component.AddRemoveButtonTextView;

public class GuideBrowserMapNearMyAccommodationActivity extends BaseGuideBrowserMapActivity<ForecastViewModel> {

    public static final int INITIAL_INDEX = 0;

    @Override
    public final void refreshPager() {
        // The result of getRepository(false) is cast to AppContextHolder, and any other repository
        // type throws ClassCastException here.
        AppContextHolder repository = (AppContextHolder) galleryModel.getRepository(false);
        AppExecutors.runInBackground(new ForecastLoader(repository, selectedSort, fromDate, toDate));
    }

    @Override
    public final void initViews() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
        // A new map fragment is created only when findFragmentByTag returns null for the CURRENT_FRAGMENT_MAP tag.
        if (fragment == null) {
            // The map type is only chosen when no tagged fragment exists, so changing the setting
            // does not replace a map the fragment manager already holds.
            fragment = AppSettings.isEnabled(getApplicationContext()) ? new GoogleMapBrowserFragment() : new SkMapBrowserPage();
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = SqlBuilder.beginTransaction(fm, fm);
        // A fragment that is already added is only shown. A new one is added into
        // map_fragment_container under the same tag, so the lookup above finds it on the next
        // call.
        if (!fragment.isAdded()) {
            transaction.add(R.id.map_fragment_container, fragment, "CURRENT_FRAGMENT_MAP");
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        // Runs the committed transaction now instead of on a later main-loop pass, so the map
        // fragment is attached when initViews returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public final void onDataReady() {
        // Returns before writing shared state or starting an activity when GuideUtilsKt reports
        // this activity unavailable.
        if(GuideUtilsKt.isActivityUnavailable(this)) {
            return;
        }

        // The target is set before the launch call, so it is already in place when the list
        // activity is started.
        ObjectWrapper.getInstance().target = BrowseSource.ADD_TO_MY_TRIP;
        NavigationHelper.launchActivity(this, GuideBrowserNearAccommodationListActivity.class, true);
    }

    @Override
    public final void backButton() {
        if(GuideUtilsKt.isActivityUnavailable(this)) {
            return;
        }

        ObjectWrapper.getInstance().target = BrowseSource.ADD_TO_MY_TRIP;
        NavigationHelper.launchActivity(this, GuideBrowserNearAccommodationListActivity.class, true);
    }

    @Override
    public final AppViewModel createViewModel() {
        return ForecastViewModel.obtain(new SwitchObserver(this, 17), this);
    }

    @Override
    public final void showEditNote(String poiTitle, int poiId, int index, boolean topLevel) {
        // Opens the POI note dialog for this activity's subjectId and selectedSort. The first
        // argument is 111000 here and 71000 in the on-my-way map.
        PoiDialogFragment.showPoiDialogWithText(111000, poiId, subjectId, poiTitle, topLevel, index, selectedSort, true, getSupportFragmentManager());
    }

    @Override
    public final void onAddRemoveClick(final int poiIdFormAdapter, final int positionFormAdapter, AddRemoveButtonTextView addRemoveButtonTextView) {
        // The button is checked before the task is queued, so the view changes at once rather than
        // after the disk work. This map passes 1 as the last GuideActionTask argument, where the
        // on-my-way map passes 2.
        addRemoveButtonTextView.setChecked(true);
        Context context = addRemoveButtonTextView.getContext();
        AppExecutors.runDisk(new GuideActionTask(this, poiIdFormAdapter, positionFormAdapter, context, addRemoveButtonTextView, 1));
    }

    @Override
    public final Class getActivityClass() {
        // Names the list activity paired with this map, which is also the class that onDataReady
        // and backButton launch.
        return GuideBrowserNearAccommodationListActivity.class;
    }
}
