package app.journal8;

import com.velbevik.view.journal.JournalViewFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.globus.cosmos.guides.R;

import java.util.List;

import app.concurrent.AppExecutors;
import app.events.FabClickCallback;
import app.events.FabMenu;
import app.guide.utils.GuideUtilsKt;
import app.itinerary.job.ItineraryJob;
import app.itinerary.viewmodel.ItineraryRefreshViewModel;
import app.itinerary.viewmodel.ItineraryViewModelFactory;
import app.journal.JournalAdapter;
import app.journal2.EntryTimeCallback;
import app.journal5.JournalTask;
import app.location2.BaseFragment;
import app.model2.TripGuideItem;
import app.util2.UserPreferences;
import app.tasks.WorkInfo;
import progress.WaitingDialogFragment;

/**
 * The travel journal as a list: its notes, pictures, videos and check-ins, newest day first. A
 * pull refreshes it from the server; the publish button sends new notes; the add button offers the
 * journal's four actions.
 */
public class JournalFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, FabClickCallback, EntryTimeCallback {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public View publishButton;
    public FabMenu fabMenu;
    public boolean editMode;
    public int spanCount = 1;
    /** The signed-in traveller; the rows tell their own entries from the others' by it. */
    public int userId;

    public JournalAdapter adapter;
    private DialogLauncher launcher;
    private ItineraryViewModelFactory entries;

    /**
     * The publish button over the journal's list, its add button and the add button's four
     * actions; the screen that holds the list shows its own top bar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Button publish = new Button(inflater.getContext());
        publish.setText(R.string.Share);
        publish.setVisibility(View.GONE);
        publish.setOnClickListener(v -> enqueueSync());
        publishButton = publish;
        root.addView(publish, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View list = inflater.inflate(R.layout.journal_main_fragment, root, false);
        list.findViewById(R.id.headerIV).setVisibility(View.GONE);
        list.findViewById(R.id.top_bar_layout).setVisibility(View.GONE);
        list.findViewById(R.id.noJournalEntryLL).setVisibility(View.GONE);
        refreshLayout = list.findViewById(R.id.swipeRefreshLayout);
        recyclerView = list.findViewById(R.id.recyclerViewList);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        editMode = arguments != null && arguments.getBoolean("isEditMode", false);
        userId = UserPreferences.getShareId(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        adapter = new JournalAdapter(dialogLauncher());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        entries = (ItineraryViewModelFactory) GuideUtilsKt.obtainFragmentViewModel(ItineraryViewModelFactory.class, this);
        LiveData list = entries.getRepository(false);
        list.observe(getViewLifecycleOwner(), value -> {
            if (adapter != null && value instanceof List) {
                adapter.submitList((List) value, null);
            }
        });
        fabMenu = new FabMenu(view.findViewById(R.id.shadowView), view, getContext());
        fabMenu.listener = this;
        fabMenu.addChildViews(view.findViewById(R.id.fabTakePhotoTitleTV), view.findViewById(R.id.fabTakePhotoLL));
        fabMenu.addChildViews(view.findViewById(R.id.fabFromAlbumTitleTV), view.findViewById(R.id.fabFromAlbumLL));
        fabMenu.addChildViews(view.findViewById(R.id.fabWriteNoteTitleTV), view.findViewById(R.id.fabWriteNoteLL));
        fabMenu.addChildViews(view.findViewById(R.id.fabCheckInTitleTV), view.findViewById(R.id.fabCheckInLL));
        loadJournal();
    }

    /** An action of the add button: the journal screen that holds the list runs it. */
    @Override
    public void onClick(View v) {
        AppExecutors.runDisk(new ItineraryJob(v.getId(), 11, getParentFragment()));
    }

    @Override
    public void onDestroyView() {
        recyclerView = null;
        refreshLayout = null;
        publishButton = null;
        fabMenu.release();
        fabMenu = null;
        adapter = null;
        super.onDestroyView();
    }

    public DialogLauncher dialogLauncher() {
        if (launcher == null) {
            launcher = new DialogLauncher(this);
        }
        return launcher;
    }

    @Override
    public void onRefresh() {
        enqueueSync();
    }

    /** Rows changed: the publish button of the journal screen that holds this list follows. */
    public void updatePublishButton() {
        if (getParentFragment() instanceof JournalViewFragment) {
            ((JournalViewFragment) getParentFragment()).updateWaitingButton();
        }
    }

    /** An entry was saved in an edit dialog over the list: the journal screen that holds this list hears of it. */
    @Override
    public void onResult(String journalEntryId, boolean timeUpdated) {
        if (getParentFragment() instanceof EntryTimeCallback) {
            ((EntryTimeCallback) getParentFragment()).onResult(journalEntryId, timeUpdated);
        }
    }

    /** Shows the stored journal, then syncs it with the server when it is due. */
    public void loadJournal() {
        AppExecutors.runBackground(new JournalTask(4, this, false));
    }

    /** Syncs the journal with the server now, whenever it was last fetched. */
    public void enqueueSync() {
        AppExecutors.runBackground(new JournalTask(4, this, true));
    }

    /** Google Play services are there: the pictures of the journal can be synced too. */
    public void onGmsAvailabilityVerified() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    /** Reads the journal entries again from the database; fromSync is true after a sync. */
    public void updateViews(boolean fromSync) {
        if (entries != null && entries.getRepository(false) instanceof ItineraryRefreshViewModel) {
            ((ItineraryRefreshViewModel) entries.getRepository(false)).refresh();
        }
    }

    /** The journal sync ended or moved on: the list follows it. */
    public void handleSyncWork(WorkInfo info) {
        if (info.state.isFinished()) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            updateViews(true);
        }
    }

    /** A picture was imported into the journal: it appears in the list. */
    public static void importPicture(JournalFragment fragment, TripGuideItem item) {
        if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
            return;
        }
        WaitingDialogFragment.dismissIfShown(fragment);
        if (item != null) {
            fragment.updateViews(false);
        }
    }
}
