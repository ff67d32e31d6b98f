/*
 * Shows the on-my-way browse mode as a map. It reuses a fragment tagged CURRENT_FRAGMENT_MAP when
 * one exists, and otherwise creates one of two map fragment types chosen by an AppSettings flag. A
 * reload queues a VisitSearchViewModel in the background with the galleryModel repository plus the
 * base activity's sort, date range and location. Finishing the data load and pressing back both
 * start GuideBrowserOnMyWayListActivity for the current subjectId, with no availability check
 * first. Add/remove clicks check the button immediately and run a GuideActionTask on the disk
 * executor.
 */
package com.velbevik.view.browse.map.onmyway;

import app.action.GuideActionTask;
import app.action.SwitchObserver;
import app.concurrent.AppExecutors;
import app.map.browser2.GoogleMapBrowserFragment;
import app.map.browser2.RouteBrowserFragmentFactory;
import app.poi2.PoiDialogFragment;
import app.tasks.SqlBuilder;
import app.util2.AppSettings;
import app.chat.viewmodel.AppViewModel;
import app.viewmodel4.VisitSearchViewModel;
import app.viewmodel4.AppContextViewModel;
import app.viewmodel4.SharedViewModelFactory;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.list.on_my_way.GuideBrowserOnMyWayListActivity;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.component.AddRemoveButtonTextView;

public class GuideBrowserMapOnMyWayActivity extends BaseGuideBrowserMapActivity<SharedViewModelFactory> {

    public static final int INITIAL_INDEX = 0;

    @Override
    public final void onDataReady() {
        GuideBrowserOnMyWayListActivity.start(subjectId, this);
    }

    @Override
    public final void backButton() {
        GuideBrowserOnMyWayListActivity.start(subjectId, this);
    }

    @Override
    public final void initViews() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
        if (fragment == null) {
            // The setting is read only when no tagged fragment was found, so a map that already
            // exists keeps its type.
            fragment = AppSettings.isEnabled(getApplicationContext()) ? new GoogleMapBrowserFragment() : new RouteBrowserFragmentFactory();
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = SqlBuilder.beginTransaction(fm, fm);
        // An added fragment is just shown. A new one is added under CURRENT_FRAGMENT_MAP so that
        // later calls find it by tag.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.map_fragment_container, fragment, "CURRENT_FRAGMENT_MAP");
        }
        transaction.commit();
        // Forces the transaction through synchronously, so the map is attached before the method
        // returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public final void showEditNote(String poiTitle, int poiId, int index, boolean topLevel) {
        PoiDialogFragment.showPoiDialogWithText(71000, poiId, subjectId, poiTitle, topLevel, index, selectedSort, true, getSupportFragmentManager());
    }

    @Override
    public final void refreshPager() {
        // The cast to AppContextViewModel fails with ClassCastException for any other repository
        // type.
        AppContextViewModel repository = (AppContextViewModel) galleryModel.getRepository(false);
        // Besides the sort and date range, passes location as it stands at call time.
        AppExecutors.runInBackground(new VisitSearchViewModel(repository, selectedSort, fromDate, toDate, location));
    }

    @Override
    public final void onAddRemoveClick(final int poiIdFormAdapter, final int positionFormAdapter, AddRemoveButtonTextView addRemoveButtonTextView) {
        addRemoveButtonTextView.setChecked(true);
        Context context = addRemoveButtonTextView.getContext();
        // Follows the same flow as the near-accommodation map, except that the last
        // GuideActionTask argument is 2 instead of 1.
        AppExecutors.runDisk(new GuideActionTask(this, poiIdFormAdapter, positionFormAdapter, context, addRemoveButtonTextView, 2));
    }

    @Override
    public final AppViewModel createViewModel() {
        // The SwitchObserver is built with 25 here and with 17 in the near-accommodation map.
        return SharedViewModelFactory.obtain(new SwitchObserver(this, 25), this);
    }

    @Override
    public final Class getActivityClass() {
        return GuideBrowserOnMyWayListActivity.class;
    }
}
