/*
 * Runs the journal screen. It switches one container between a list child fragment, tagged
 * CURRENT_FRAGMENT_LIST, and a map child fragment, tagged CURRENT_FRAGMENT_MAP. The chosen mode is
 * saved in UserPrefs and restored on view creation. Buttons route through onClick. The edit toggle
 * goes through an activity-scoped MapViewModel, which ObserverDispatcher observes. The share
 * button's waiting state is kept in its view tag. Camera and album results are imported into the
 * list fragment. onDestroy unhooks the observer, releases both launchers and drops every view
 * reference.
 */
package com.velbevik.view.journal;

import app.tasks.SqlBuilder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.browse.list.checkin.GuideBrowserCheckInListActivity;
import com.velbevik.view.component.police.WaitingButton;

import app.loader.ActiveObserver;

import app.util2.AppSettings;
import app.util2.AppUtils;

import app.locale.UserPrefs;

import app.location2.BaseFragment;

import app.dialogs3.ActionDialogFragment;

import app.viewmodel8.MapViewModel;
import app.viewmodel8.MapViewModelFactory;
import app.viewmodel8.StateHolder;

import app.journal.ui.JournalSettingsFragment;
import app.journal.ui.JournalShareDialogFragment;

import nortaria.SubjectSelectListener;

import app.journal8.JournalFragment;

import journal.JournalMapFragment;
import journal.JournalMapScreen;
import journal.MapJournalFragment;

import app.config.defaults.AppConfig;

import app.viewmodel.base.BaseViewModel;

import app.guide.utils.GuideUtilsKt;

import app.concurrent.AppExecutors;

import app.guide.loader.ScreenTask;

import app.refresh2.DispatchRunnable;

import app.task2.ActionClickListener;

import app.journal5.JournalTask;

import app.ui3.ObserverDispatcher;

import app.helpers2.TravelUtils;

import app.dispatch.TaskHolder;

import fragments.FragmentUtils;

public class JournalViewFragment extends JournalActionsFragment implements SubjectSelectListener, app.journal2.EntryTimeCallback, View.OnClickListener {

    public View backView;
    public ToggleButton mapToggle;
    public View shareJournalButton;
    public WaitingButton waitingShareButton;
    public View settingsButton;
    public TextView editButtonText;
    public View feedbackMessageLayout;
    /**
     * Read when the edit button posts its inverse, when the list gets its isEditMode argument, and
     * to keep the waiting share button hidden while editing.
     */
    public boolean editMode;
    public MapViewModelFactory viewModel;
    /**
     * Created with the fragment. It is removed from the view model's repository and nulled in
     * onDestroy.
     */
    public ObserverDispatcher observer = new ObserverDispatcher(JournalViewFragment.this, 11);

    @Override
    public final void onSubjectSelected(final int selectedSubject) {
        if(GuideUtilsKt.isFragmentUnavailable(JournalViewFragment.this)) {
            return;
        }
        // The key joins the check-in list activity's class name with the config keySuffix, so each
        // suffix keeps its own current subject.
        UserPrefs.getInstance(getContext()).putInt(selectedSubject, "KY_CURRENT_SUBJECT_" + GuideBrowserCheckInListActivity.class.getName() + "_" + AppConfig.getInstance(getContext()).keySuffix);
        GuideBrowserCheckInListActivity.start(getActivity());
    }

    @Override
    public final void onResult(final String id, final boolean success) {
        if (GuideUtilsKt.isFragmentUnavailable(JournalViewFragment.this)) {
            return;
        }
        // The snackbar only appears on success, but the list refresh and the share button check
        // run either way.
        if (success) {
            TravelUtils.showSnackbar(feedbackMessageLayout, R.string.Added_to_your_Journal);
        }
        refreshList();
        updateWaitingButton();
    }

    @Override
    public final void onClick(final View v) {
        final int id = v.getId();
        if(id == R.id.settingsIV) {
            FragmentManager fm = getChildFragmentManager();
            // Any settings dialog already shown under the same tag is removed first, so repeated
            // taps do not stack dialogs.
            ActionDialogFragment.removeFragmentByTag(fm, JournalSettingsFragment.class.toString());
            JournalSettingsFragment fragment = new JournalSettingsFragment();
            // Style 0 is DialogFragment.STYLE_NORMAL; the full-screen dialog theme supplies the
            // look.
            fragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
            final Bundle arguments = new Bundle();
            fragment.setArguments(arguments);
            fragment.show(fm, JournalSettingsFragment.class.toString());
        } else if (id == R.id.mapBtn) {
            final Context context = getContext();
            // The mode is saved before switching, and onViewCreated restores it on the next start.
            // The read-back just below therefore matches the toggle.
            UserPrefs.getInstance(context).putBoolean("IS_MAP_MODE" + GuideRalmeNiaActivity.class.getName(), mapToggle.isChecked());
            showMapMode(mapToggle.isChecked());
            if (UserPrefs.getInstance(context).getBoolean("IS_MAP_MODE" + GuideRalmeNiaActivity.class.getName(), false)) {
                FragmentManager fm = getChildFragmentManager();
                final Fragment tag = fm.findFragmentByTag("CURRENT_FRAGMENT_MAP");
                if(tag != null) {
                    // Each branch acts only when the found map fragment has the expected class;
                    // any other fragment under the map tag gets no task.
                    if (!AppSettings.isEnabled(context)) {
                        getContext();
                        if(tag instanceof MapJournalFragment) {
                            final MapJournalFragment fragment = (MapJournalFragment) tag;
                            AppExecutors.runBackground(new ScreenTask(fragment, 25));
                        }
                    } else {
                        if(tag instanceof JournalMapFragment) {
                            final JournalMapFragment fragment = (JournalMapFragment) tag;
                            AppExecutors.runBackground(new ScreenTask(fragment, 24));
                            // Uses a Handler on the calling thread's looper, here the main thread,
                            // so the second runnable runs about one second after the background
                            // task was started.
                            new Handler().postDelayed(new DispatchRunnable(fragment, 18), 1000);
                        }
                    }
                }
            }
        } else if (id == R.id.shareJournalBtn) {
            JournalShareDialogFragment.showJournalShareDialog(getChildFragmentManager());
        } else if (id == R.id.editBtnTV) {
            // The edit toggle does not flip editMode here. It posts a StateHolder with enabled set
            // to the inverse of editMode to the shared MapViewModel, and observers of that model
            // react.
            ActiveObserver state = (MapViewModel) viewModel.getRepository(false);
            StateHolder stateHolder = new StateHolder(1);
            stateHolder.enabled = !editMode;
            state.postState(stateHolder);
        } else if (id == R.id.backBtn) {
            dismiss();
        }
    }

    /**
     * Inside a DialogFragment parent it closes that dialog. Otherwise it calls the host activity's
     * backButton, which requires the host to be a BaseActivity.
     */
    public final void dismiss() {
        final Fragment fragment = getParentFragment();
        if(fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        } else {
            ((BaseActivity) getActivity()).backButton();
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.journal_view_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        shareJournalButton = null;
        backView = null;
        mapToggle = null;
        editButtonText = null;
        settingsButton = null;
        waitingShareButton = null;
        feedbackMessageLayout = null;
        // The observer is detached before both it and the view model are nulled, since it was
        // registered against the activity's lifecycle.
        BaseViewModel.removeObserverFromRepository(viewModel, observer);
        viewModel = null;
        observer = null;
        // Both result launchers are released and nulled after the view references are dropped.
        TaskHolder.releaseAll(photoCapture);
        photoCapture = null;
        FragmentUtils.unregisterLauncher(albumLauncher);
        albumLauncher = null;
    }

    /**
     * The add button's camera and album (the list's actions, ItineraryJob kind 11): the picture
     * taken or picked goes into the journal.
     */
    @Override
    public final void createLaunchers() {
        super.createLaunchers();
        // The camera result carries no picture Uri, so on RESULT_OK the Uri comes from
        // AppUtils.getImageUri. Any other result code passes null.
        photoCapture = new TaskHolder((ActivityResultCallback<Object>) result -> importPicture(((ActivityResult) result).getResultCode() == Activity.RESULT_OK ? AppUtils.getImageUri(getContext()) : null), this);
        // The album callback's result is used directly as the picked Uri.
        albumLauncher = FragmentUtils.registerLauncherWithCallback((ActivityResultCallback<Object>) result -> importPicture((Uri) result), this);
    }

    /**
     * Imports the picture into the journal that the list shows (JournalTask kind 2); a cancelled
     * camera or picker gives none, and nothing is added.
     */
    public final void importPicture(final Uri picture) {
        // Switching modes hides the list fragment rather than removing it, so the import still
        // reaches a hidden list. If the list was never shown in this session, it is absent and the
        // picture is dropped.
        final Fragment list = getChildFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_LIST");
        if (picture != null && list != null) {
            AppExecutors.runBackground(new app.share.tasks.JournalTask(2, picture, list));
        }
    }

    @Override
    public final void onViewCreated(final View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        backView = v.findViewById(R.id.backBtn);
        backView.setOnClickListener(JournalViewFragment.this);
        settingsButton = v.findViewById(R.id.settingsIV);
        settingsButton.setOnClickListener(JournalViewFragment.this);
        editButtonText = v.findViewById(R.id.editBtnTV);
        editButtonText.setOnClickListener(JournalViewFragment.this);
        mapToggle = v.findViewById(R.id.mapBtn);
        mapToggle.setVisibility(View.VISIBLE);
        mapToggle.setOnClickListener(JournalViewFragment.this);
        shareJournalButton = v.findViewById(R.id.shareJournalBtn);
        waitingShareButton = v.findViewById(R.id.waitingShareJournalBtn);
        // The waiting button starts hidden. Its tag, not its visibility, records whether the
        // waiting state is on; setWaitingVisible sets both.
        waitingShareButton.setVisibility(View.GONE);
        waitingShareButton.setAutoEndLoading(false);
        feedbackMessageLayout = v.findViewById(R.id.feedbackMessageCL);

        waitingShareButton.setOnClickListener(new ActionClickListener(JournalViewFragment.this, 27));
        updateWaitingButton();
        // Restores the saved mode. With no saved value it defaults to false, which shows the list.
        mapToggle.setChecked(UserPrefs.getInstance(getContext()).getBoolean("IS_MAP_MODE" + GuideRalmeNiaActivity.class.getName(), false));
        showMapMode(mapToggle.isChecked());
        // Background JournalTask kind 1 runs with the editMode value held at this point.
        AppExecutors.runBackground(new JournalTask(1, JournalViewFragment.this, editMode));
        FragmentActivity activity = getActivity();
        // Scoped to the activity, so other fragments of the same activity share this view model.
        viewModel = (MapViewModelFactory) GuideUtilsKt.obtainActivityViewModel(MapViewModelFactory.class, activity);
        ((MapViewModel) viewModel.getRepository(true)).observe(activity, observer);
    }

    /**
     * Reloads the journal list fragment, if it is present.
     */
    public final void refreshList() {
        if (GuideUtilsKt.isFragmentUnavailable(JournalViewFragment.this)) {
            return;
        }
        // The cast relies on the list tag only ever holding a JournalFragment, which is the only
        // class showMapMode adds under it.
        JournalFragment journalFragment = (JournalFragment) getChildFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_LIST");
        if(journalFragment != null) {
            journalFragment.loadJournal();
            AppExecutors.runBackground(new JournalTask(4, journalFragment, true));
        }
    }

    public final void updateWaitingButton() {
        // ScreenTask kind 29 only starts when the tag does not already record VISIBLE, so a button
        // already in its waiting state is not checked again.
        if (AppUtils.parseIntOrObject(View.GONE, waitingShareButton.getTag()) != View.VISIBLE) {
            AppExecutors.runBackground(new ScreenTask(JournalViewFragment.this, 29));
        }
    }

    /**
     * waitingIsVisible is unboxed, so it must not be null.
     */
    public final void setWaitingVisible(Boolean waitingIsVisible) {
        // The tag keeps the requested state while the real visibility also needs editMode off. For
        // example, true with editMode true gives tag VISIBLE but a GONE view.
        waitingShareButton.setTag(waitingIsVisible ? View.VISIBLE : View.GONE);
        waitingShareButton.setVisibility(!editMode && waitingIsVisible ? View.VISIBLE : View.GONE);
    }

    public final void showFragment(final Fragment fragment, final String tag, final boolean isListScreen) {
        FragmentManager fm = getChildFragmentManager();
        // isListScreen picks which tag to hide: true hides the list fragment, false hides the map
        // fragment. showMapMode passes true when it shows the map.
        Fragment oldFragment = fm.findFragmentByTag(isListScreen ? "CURRENT_FRAGMENT_LIST" : "CURRENT_FRAGMENT_MAP");
        FragmentTransaction ft = SqlBuilder.beginTransaction(fm, fm);
        if (oldFragment != null && !oldFragment.isHidden()) {
            ft.hide(oldFragment);
        }
        // A fragment that is already added is only shown again and keeps its state. A new one is
        // added to the shared container under the given tag.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.map_fragment_container, fragment, tag);
        }
        ft.commit();
        // Runs the commit at once, so a findFragmentByTag right after, such as the map lookup in
        // onClick, finds the fragment.
        fm.executePendingTransactions();
    }

    public final void showMapMode(final boolean isMapMode) {
        Bundle arguments = new Bundle();
        FragmentManager fm = getChildFragmentManager();
        if (isMapMode) {
            editButtonText.setVisibility(View.GONE);

            Fragment mjf = fm.findFragmentByTag("CURRENT_FRAGMENT_MAP");
            if (mjf == null) {
                // The map class is chosen only when no map fragment exists yet: JournalMapFragment
                // when AppSettings is enabled, JournalMapScreen otherwise.
                if (!AppSettings.isEnabled(getContext())) {
                    getContext();
                    mjf = new JournalMapScreen();
                } else {
                    mjf = new JournalMapFragment();
                }
            }
            // The map fragment always gets an empty bundle, even when it is being reused.
            mjf.setArguments(arguments);
            showFragment(mjf, "CURRENT_FRAGMENT_MAP", true);
            return;
        } else {
            editButtonText.setVisibility(View.VISIBLE);
            Fragment journalFragment = fm.findFragmentByTag("CURRENT_FRAGMENT_LIST");
            if (journalFragment == null) {
                journalFragment = new JournalFragment();
            }
            // The list gets the current editMode as its isEditMode argument every time it is
            // shown.
            arguments.putBoolean("isEditMode", editMode);
            journalFragment.setArguments(arguments);
            showFragment(journalFragment, "CURRENT_FRAGMENT_LIST", false);
        }
    }
}
