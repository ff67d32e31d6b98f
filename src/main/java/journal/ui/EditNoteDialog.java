/*
 * Shows a full-screen note editor for one POI and wires its date and time pickers, picture list
 * and save action. showEditNote passes the POI id and a start date as arguments. onViewCreated
 * binds the views and obtains two loaders keyed by that id: one fills journal through poiObserver,
 * and the other feeds the picture adapter through noteObserver. The date, time and progress
 * callbacks rewrite journal.createdAt and redraw the labels. Save copies the note text into
 * journal and runs a disk task, and onDestroy releases views, helpers and observers in one pass.
 */
package journal.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionHandler;
import guides.MultiTypeAdapter;
import app.journal2.EntryTimeCallback;
import app.dialog.ClickActionHandler;
import com.globus.cosmos.guides.R;
import app.concurrent.AppExecutors;
import datetime.TimeUtils;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.OptionSelectListener;
import app.dispatch.TaskHolder;
import app.guide.utils.GuideUtilsKt;
import app.helpers.AppHelper;
import app.journal4.ItineraryDayLoader;
import app.journal4.JournalEntryLoader;
import app.model2.TripGuideItem;
import observers.ObserverUtils;
import guide.photo.FragmentHost;
import app.cosmos.util.DateRangeLoader;
import app.cosmos.util.DateSelectionCallback;
import app.cosmos.util.ProgressCallback;
import pickers.TimePickerHelper;
import app.poi3.Poi;
import app.query.CursorQuery;
import tasks.SaveTripEntryTask;
import app.util2.AppUtils;
import viewmodel.BaseViewModel;

import java.time.OffsetDateTime;

/**
 * Full-screen editor for one POI's journal note. journal arrives asynchronously through
 * poiObserver. Until it has loaded, only the back button acts.
 */
public class EditNoteDialog extends ActionDialogFragment implements DateSelectionCallback, ProgressCallback, OptionSelectListener, View.OnClickListener, EntryTimeCallback, FragmentHost {
    public TextView dateView, timeView, noteInput, poiNameView;
    public RecyclerView pictureList;
    public MultiTypeAdapter pictureAdapter;
    public OffsetDateTime startDate;

    public TaskHolder taskHolder;
    public TripGuideItem journal; //journal obj
    public Poi journalCallbacks;
    public e.c_2 pickerHelper;
    public ItineraryDayLoader poiViewModel;
    public PoiObserver poiObserver = new PoiObserver(this, 0);
    public PoiObserver noteObserver = new PoiObserver(this, 1);
    public JournalEntryLoader noteViewModel; // view model for the pictures on this journal note

    /**
     * Removing any dialog under the same tag first keeps at most one editor open per fragment
     * manager. startDate is stored as epoch seconds and rebuilt in onCreate.
     */
    public static void showEditNote(int selectedPOIId, OffsetDateTime startDate, FragmentManager fragmentManager) {
        removeFragmentByTag(fragmentManager, EditNoteDialog.class.toString()); // Remove any previous instance
        EditNoteDialog editNoteDialog = new EditNoteDialog();
        editNoteDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle args = new Bundle();
        args.putInt("ID_POI_KEY", selectedPOIId);
        args.putLong("startDate", TimeUtils.toEpochSeconds(startDate));
        editNoteDialog.setArguments(args);
        editNoteDialog.show(fragmentManager, EditNoteDialog.class.toString());
    }

    /**
     * Keeps the previously chosen hour and minute: picking a new day for a note set at 14:30 gives
     * the new day at 14:30. When createdAt is null, the picked date is used unchanged.
     */
    @Override
    public void onDateChanged(OffsetDateTime date) {
        if (this.journal.createdAt != null) { //set the hour and time to what was selected previously if we have an original one
            date = date.withHour(this.journal.createdAt.getHour()).withMinute(this.journal.createdAt.getMinute());
        }
        this.journal.setCreatedAt(date);
        showDateTime(date);
    }

    /**
     * Action to be taken when a menu item is selected
     *
     * @param id Menu id
     */
    @Override
    public void onOptionSelected(int id) {
        // Only ids 0 and 1 act; any other id is ignored.
        if (id == 0)
            CursorQuery.launch(pickerHelper);
        else if (id == 1)
            TaskHolder.launch(taskHolder, this);
    }

    /**
     * Used as a time result: item becomes the hour and total becomes the minute, so (0, 9, 45)
     * sets 09:45 on the existing date, or on today when createdAt is null. withHour and withMinute
     * throw DateTimeException for values outside 0–23 and 0–59.
     */
    @Override
    public void onProgress(int prog, int item, int total) {
        if (this.journal != null && !GuideUtilsKt.isFragmentUnavailable(this)) {
            OffsetDateTime date = journal.createdAt != null ? journal.createdAt : OffsetDateTime.now();
            date = date.withHour(item).withMinute(total);
            this.journal.setCreatedAt(date);
            showDateTime(date);
        }
    }

    /**
     * Repeats the picture query for the same POI id.
     */
    @Override
    public final void notifyHost() {
        loadPoi();
    }

    /**
     * Tries the parent fragment first and the activity second; if neither implements
     * EntryTimeCallback, the result is dropped.
     */
    @Override
    public void onResult(String s, boolean success) {
        //notify the base ui
        if (getParentFragment() instanceof EntryTimeCallback)
            ((EntryTimeCallback) getParentFragment()).onResult(s, success);
        else if (getActivity() instanceof EntryTimeCallback)
            ((EntryTimeCallback) getActivity()).onResult(s, success);
    }

    /**
     * A null time leaves both labels as they are; otherwise both are formatted with the context's
     * formatters and made visible.
     */
    public void showDateTime(OffsetDateTime offsetTime) {
        if (offsetTime == null) return;
        this.dateView.setText(offsetTime.format(AppUtils.getLocalizedDateFormatter(getContext())));
        this.timeView.setText(offsetTime.format(AppUtils.getTimeFormatter(getContext())));
        this.dateView.setVisibility(View.VISIBLE);
        this.timeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (journal == null && id != R.id.backBtn) return;
        if (id == R.id.dateTV) {
            OffsetDateTime date = journal.createdAt; // Holds selected date
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentActivity context = getActivity();

            // The loader is built only while the activity is available; it runs on the disk
            // executor and gets this dialog as its callback.
            if (!GuideUtilsKt.isActivityUnavailable(context)) {
                DateRangeLoader task = new DateRangeLoader(context, date, null,
                        null, false, this, fragmentManager);
                AppExecutors.runDisk(task);
            }
        } else if (id == R.id.timeTV) {
            // A missing createdAt is set to now before the picker opens, so the picker starts at
            // the current hour and minute.
            if (journal.createdAt == null)
                journal.createdAt = OffsetDateTime.now();

            TimePickerHelper.showTimePicker(-1, journal.createdAt.getHour(), journal.createdAt.getMinute(),
                    this, getChildFragmentManager(), getContext());
        } else if (id == R.id.saveBtn) {
            // The text is copied into journal before the save task starts so the task sees the
            // edit; date and time were already written by the callbacks.
            this.journal.note = this.noteInput.getText().toString();
            AppExecutors.runDisk(new SaveTripEntryTask(this, 23));
        } else if (id == R.id.backBtn) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get the startDate
        this.startDate = AppHelper.epochSecondsToOffsetDateTime(GuideUtilsKt.getLongArgument(getArguments(), "startDate"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.journal_edit_note_dialog, container, false);
    }

    @Override
    public void onDestroy() {
        // Drops every view and helper reference and detaches both observers from their loaders, so
        // later loader updates no longer reach this dialog. Each observer is removed before its
        // fields are nulled, because removal needs both the loader and the observer.
        super.onDestroy();
        AppUtils.clearListHeaders(this.pictureList);
        this.pictureList = null;
        AppUtils.stopIfCancellable(this.pictureAdapter);
        this.pictureAdapter = null;
        this.noteInput = null;
        this.journal = null;
        this.journalCallbacks = null;
        this.dateView = null;
        this.timeView = null;
        this.poiNameView = null;

        TaskHolder.releaseAll(this.taskHolder);
        this.taskHolder = null;
        GuideUtilsKt.unregisterLauncher(pickerHelper);
        this.pickerHelper = null;
        ObserverUtils.removeObserverFromRepository(this.poiViewModel, this.poiObserver);
        this.poiViewModel = null;
        this.poiObserver = null;
        ObserverUtils.removeObserverFromRepository(this.noteViewModel, this.noteObserver);
        this.noteViewModel = null;
        this.noteObserver = null;
    }

    @Override
    public void onPositiveBtnClick(int id, String url, Object groupIdx) {
        // The button id is handed to the task holder together with this dialog.
        TaskHolder.isReady(id, this.taskHolder, this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.backBtn).setOnClickListener(this);

        this.dateView = view.findViewById(R.id.dateTV);
        this.timeView = view.findViewById(R.id.timeTV);
        this.dateView.setOnClickListener(this);
        this.timeView.setOnClickListener(this);

        this.poiNameView = view.findViewById(R.id.poiNameTV);
        this.poiNameView.setVisibility(View.GONE);

        // Fixed mode numbers pick the handler behaviour. The decoration uses mode 0, which gives
        // every picture row 6 dp of right spacing and no other padding.
        view.findViewById(R.id.addAPictureBtn).setOnClickListener(new ClickActionHandler(this, 7));
        this.pictureAdapter = new MultiTypeAdapter(new ActionHandler(this, 6), 6);
        this.pictureList = view.findViewById(R.id.pictureRV);
        int SPACE_IN_PIXELS = (int) AppUtils.dpToPx(6, view.getResources().getDisplayMetrics());
        this.pictureList.addItemDecoration(new SpacingDecoration(SPACE_IN_PIXELS, 0), -1);
        this.pictureList.setAdapter(this.pictureAdapter);
        this.noteInput = view.findViewById(R.id.noteET);
        view.findViewById(R.id.saveBtn).setOnClickListener(this);

        // Mode 0 handles a camera result and checks RESULT_OK; mode 1 treats the result as a
        // picked Uri.
        this.taskHolder = new TaskHolder(new ImageResultHandler(this, 0), this);
        this.pickerHelper = GuideUtilsKt.registerLauncherWithCallback(new ImageResultHandler(this, 1), this);

        // Both loaders are keyed by ID_POI_KEY, with -1 when the arguments are absent.
        this.poiViewModel = (ItineraryDayLoader) app.viewmodel3.BaseViewModel.obtain(this.poiObserver, ItineraryDayLoader.class, this);
        Bundle arguments = getArguments();
        this.poiViewModel.refreshWith(arguments != null ? arguments.getInt("ID_POI_KEY", -1) : -1);

        this.noteViewModel = (JournalEntryLoader) app.viewmodel3.BaseViewModel.obtain(this.noteObserver, JournalEntryLoader.class, this);
        // The note loader is refreshed through loadPoi so that notifyHost can repeat the same
        // query later.
        loadPoi();
    }

    public final void loadPoi() {
        Bundle arguments = getArguments();
        this.noteViewModel.refreshWith(arguments != null ? arguments.getInt("ID_POI_KEY", -1) : -1);
    }
}
