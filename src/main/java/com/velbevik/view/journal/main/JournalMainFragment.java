/*
 * Shows the journal list screen: a pull-to-refresh list fed by journalLoader through a
 * MultiTypeAdapter, a FabMenu with four title and row pairs, and a back button. onViewCreated
 * attaches the loader to the list, schedules a first update and starts a background
 * JournalRefreshTask. loadJournal runs a further refresh only when online and logged in; otherwise
 * it stops the spinner, and when logged out it also opens the login dialog with request code 53.
 * onLoginResult with code 53 re-enters loadJournal, and resetLoading reschedules the loader while
 * the fragment is still usable. Launchers are rebuilt in createLaunchers, and they and the view
 * references are dropped in onDestroy.
 */
package com.velbevik.view.journal.main;

import app.itinerary.GeniusDataLoader;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.list.checkin.GuideBrowserCheckInListActivity;
import com.velbevik.view.journal.GuideRalmeNiaActivity;
import com.velbevik.view.journal.JournalActionsFragment;

import app.util2.UsageTracker;
import app.util2.UserPreferences;
import app.util2.AppUtils;

import app.events.FabMenu;

import app.location2.BaseFragment;

import app.journal2.EntryTimeCallback;

import app.dispatch.TaskHolder;

import ui.list.PresenterBinding;

import app.poi3.JournalStore;

import login.LoginResultListener;
import login.LoginSelectionDialog;

import app.map.ui.MapViewUtils;

import app.config.defaults.AppConfig;

import nortaria.SubjectSelectListener;

import app.task2.ActionClickListener;

import app.concurrent.AppExecutors;

import app.adapter.MultiTypeAdapter;

import fragments.FragmentUtils;

import app.tasks4.JournalEventHandler;
import app.tasks4.JournalMainActions;
import app.tasks4.JournalRefreshTask;
import app.tasks4.TaskRunner;

import result.ResultLauncher;

public class JournalMainFragment extends JournalActionsFragment implements EntryTimeCallback, SubjectSelectListener, LoginResultListener {
    public View topBarLayout;
    public ViewGroup noJournalEntryContainer;
    public ViewGroup journalEntryContainer;
    public FabMenu shadowHelper;
    public SwipeRefreshLayout swipeRefreshLayout;
    public MultiTypeAdapter adapter;
    /**
     * Built in the constructor with this fragment and 5, attached in onViewCreated, and released
     * and set to null in onDestroy, which is why resetLoading checks it for null.
     */
    public GeniusDataLoader journalLoader;

    public JournalMainFragment() {
        journalLoader = new GeniusDataLoader(this, 5);
    }

    /**
     * Three outcomes: offline stops the spinner; online but logged out stops the spinner and shows
     * the login dialog with request code 53; online and logged in runs JournalRefreshTask mode 1
     * through runDual, and this method leaves the spinner as it is on that path. The connectivity
     * check is made again after the login test.
     */
    public final void loadJournal() {
        if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, this)) {
            if (UserPreferences.isLoggedIn(getContext())) {
                if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, this)) {
                    AppExecutors.runDual(new JournalRefreshTask(this, 1));
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
                LoginSelectionDialog.show(53, 53, getChildFragmentManager());
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Static so a task holding only the fragment can ask for a reload; it does nothing once the
     * fragment is unavailable or after onDestroy has nulled the loader. scheduleUpdate(false) is
     * the same call onViewCreated makes.
     */
    public static void resetLoading(JournalMainFragment fragment) {
        if (FragmentUtils.isFragmentUnavailable(fragment)) return;
        PresenterBinding loader = fragment.journalLoader;
        if (loader != null) {
            loader.scheduleUpdate(false);
        }
    }

    /**
     * Called when a refresh of the journal has finished: reloads the list, as resetLoading.
     */
    public static void onRefreshFinished(JournalMainFragment fragment) {
        resetLoading(fragment);
    }

    @Override
    public final void onResult(String date, boolean isManualEntry) {
        // A blank date returns early, so nothing is stored and no screen opens.
        if (AppUtils.isBlank(date)) {
            return;
        }
        JournalStore.setMainJournalLocal(date, getDateHelper());
        GuideRalmeNiaActivity.launch(getActivity());
    }

    @Override
    public final void onLoginResult(int requestCode, int resultCode) {
        // Only code 53, the one loadJournal gives the login dialog, retries; resultCode is not
        // checked, so loadJournal runs again and itself decides whether the user is now logged in.
        if (requestCode == 53) {
            loadJournal();
        }
    }

    @Override
    public final void onSubjectSelected(int index) {
        // Returns early when the fragment is no longer usable, so no index is stored and no screen
        // starts.
        if (FragmentUtils.isFragmentUnavailable(this)) return;
        String name = GuideBrowserCheckInListActivity.class.getName();
        AppConfig.getInstance(getContext());
        // Same key format as BaseMapViewActivity.getTitleKey, "KY_CURRENT_SUBJECT_<class
        // name>_<keySuffix>", here keyed to the check-in list screen. Change both together.
        preferences.putInt(index, "KY_CURRENT_SUBJECT_" + name + "_" + AppConfig.keySuffix);
        GuideBrowserCheckInListActivity.start(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.journal_main_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context ctx = getContext();
        topBarLayout = view.findViewById(R.id.top_bar_layout);
        TextView editBtnTv = view.findViewById(R.id.editBtnTV);
        // The edit button is hidden on this screen; the top bar itself is shown further down.
        editBtnTv.setVisibility(View.GONE);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        AppUtils.styleSwipeRefresh(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new JournalMainActions(this, 0));

        TaskRunner runner = new TaskRunner(this, view);
        AppExecutors executors = AppExecutors.getInstance();
        AppExecutors.submit(false, false, executors.backgroundExecutor, executors.callbackExecutor, runner);
        noJournalEntryContainer = view.findViewById(R.id.noJournalEntryLL);
        journalEntryContainer = view.findViewById(R.id.journalEntryLL);
        // Both containers start hidden; later in this method the entry container is made visible
        // and the empty one stays hidden, and those later settings are what the screen shows.
        noJournalEntryContainer.setVisibility(View.GONE);
        journalEntryContainer.setVisibility(View.GONE);
        adapter = new MultiTypeAdapter(new JournalEventHandler(this), 5);
        shadowHelper = new FabMenu(view.findViewById(R.id.shadowView), view, ctx);
        shadowHelper.listener = new JournalMainActions(this, 1);
        // Each call registers a title view with its row, one pair per menu entry, four in all.
        shadowHelper.addChildViews(view.findViewById(R.id.fabTakePhotoTitleTV), view.findViewById(R.id.fabTakePhotoLL));
        shadowHelper.addChildViews(view.findViewById(R.id.fabFromAlbumTitleTV), view.findViewById(R.id.fabFromAlbumLL));
        shadowHelper.addChildViews(view.findViewById(R.id.fabWriteNoteTitleTV), view.findViewById(R.id.fabWriteNoteLL));
        shadowHelper.addChildViews(view.findViewById(R.id.fabCheckInTitleTV), view.findViewById(R.id.fabCheckInLL));
        View backBtn = view.findViewById(R.id.backBtn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new ActionClickListener(this, 3));
        topBarLayout.setVisibility(View.VISIBLE);
        noJournalEntryContainer.setVisibility(View.GONE);
        journalEntryContainer.setVisibility(View.VISIBLE);
        RecyclerView recycler = view.findViewById(R.id.recyclerViewList);
        // The loader gets the adapter and list before its first scheduleUpdate; the background
        // JournalRefreshTask uses mode 0, while loadJournal uses mode 1 through runDual.
        journalLoader.attach(adapter, recycler, this);
        journalLoader.scheduleUpdate(false);
        AppExecutors.runBackground(new JournalRefreshTask(this, 0));
        UsageTracker.trackActivity(ctx, "Journal");
    }

    @Override
    public final void createLaunchers() {
        // Releases the old photoCapture holder and unregisters the old album launcher before
        // creating new ones, so repeated calls replace them instead of leaving earlier ones
        // registered.
        super.createLaunchers();
        TaskHolder.releaseAll(photoCapture);
        FragmentUtils.unregisterLauncher(albumLauncher);
        photoCapture = new TaskHolder(new JournalMainActions(this, 2), this);
        albumLauncher = FragmentUtils.registerLauncherWithCallback(new JournalMainActions(this, 3), this);
    }

    @Override
    public final void onPositiveBtnClick(int key, String value, Object data) {
        super.onPositiveBtnClick(key, value, data);
        // The base class handles the click first, then the key is passed to photoCapture.
        TaskHolder.isReady(key, photoCapture, this);
    }

    @Override
    public final void onDestroy() {
        // Clears the view fields and releases the loader, FabMenu and both launchers after the
        // base class is destroyed; nulling journalLoader is what turns later resetLoading calls
        // into no-ops.
        super.onDestroy();
        topBarLayout = null;
        if (journalLoader != null) {
            journalLoader.release();
            journalLoader = null;
        }
        if (noJournalEntryContainer != null) {
            noJournalEntryContainer.removeAllViews();
            noJournalEntryContainer = null;
        }
        if (journalEntryContainer != null) {
            journalEntryContainer.removeAllViews();
            journalEntryContainer = null;
        }
        if (shadowHelper != null) {
            shadowHelper.release();
            shadowHelper = null;
        }
        swipeRefreshLayout = null;
        TaskHolder.releaseAll(photoCapture);
        photoCapture = null;
        FragmentUtils.unregisterLauncher(albumLauncher);
        albumLauncher = null;
    }
}
