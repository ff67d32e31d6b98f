/*
 * Shows a settings dialog for the main journal with name, share link, privacy and delete controls.
 * onViewCreated wires the back and delete buttons and starts JournalLoadTask mode 0 to fill the
 * form. It also registers the observer field on the activity-scoped MapViewModelFactory
 * repository. The delete confirmation returns through onPositiveBtnClick, which starts
 * JournalLoadTask mode 1. onDestroy unregisters the observer and clears the references.
 */
package app.journal.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;

import app.dialogs3.ActionDialogFragment;

import app.viewmodel8.MapViewModel;
import app.viewmodel8.MapViewModelFactory;

import app.viewmodel.base.BaseViewModel;

import app.guide.utils.GuideUtilsKt;

import app.ui3.ObserverDispatcher;

import app.concurrent.AppExecutors;

public class JournalSettingsFragment extends ActionDialogFragment {
    public EditTextFrameLayout tripNameField;
    public MapViewModelFactory journalViewModel;
    /**
     * Created with the fragment, registered in onViewCreated and removed and cleared in onDestroy.
     */
    public ObserverDispatcher observer = new ObserverDispatcher(this, 18);

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.journal_settings_activity, viewGroup, false);
    }

    public final void onDestroy() {
        super.onDestroy();
        this.tripNameField = null;
        // The observer is removed before the two references are nulled, because the removal needs
        // both the view model and the observer.
        BaseViewModel.removeObserverFromRepository(this.journalViewModel, this.observer);
        this.journalViewModel = null;
        this.observer = null;
    }

    public final void onPositiveBtnClick(int i, String str, Object obj) {
        // Other positive clicks are ignored; only the delete confirmation set up by
        // JournalSettingsClickListener starts the lookup.
        if (i == R.string.Are_you_sure_you_want_to_delete_this_journal) {
            AppExecutors.runDisk(new JournalLoadTask(this, 1));
        }
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.backBtn).setOnClickListener(new JournalSettingsClickListener(this, 0));
        view.findViewById(R.id.deleteBtn).setOnClickListener(new JournalSettingsClickListener(this, 1));
        this.tripNameField = (EditTextFrameLayout) view.findViewById(R.id.yourTripNameET);
        // The form is filled asynchronously, so tripNameField is assigned before this task starts.
        AppExecutors.runBackground(new JournalLoadTask(this, 0));
        ObserverDispatcher observerDispatcher = this.observer;
        Class<MapViewModelFactory> cls = MapViewModelFactory.class;
        FragmentActivity activity = getActivity();
        // The view model is obtained with the activity as scope and observed with the activity as
        // owner, not the fragment, so it lives as long as the activity and onDestroy has to remove
        // the observer itself.
        MapViewModelFactory viewModel = (MapViewModelFactory) GuideUtilsKt.obtainActivityViewModel(cls, activity);
        ((MapViewModel) viewModel.getRepository(true)).observe(activity, observerDispatcher);
        this.journalViewModel = viewModel;
    }
}
