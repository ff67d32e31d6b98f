/*
 * Edits a note's text and timestamp in a dialog. onCreate reads whether the note belongs to a
 * journal picture, along with its integer key. onViewCreated binds the views and asks a
 * BaseViewModel, observed through callback, to load the note; journal pictures use a string-keyed
 * loader and other pictures an integer-keyed one. The date and time labels open pickers whose
 * results come back through onDateChanged and onProgress, which update the note's timestamp and
 * labels. Save hands the text and timestamp to a background task on the parent
 * JournalPicturesFragment, and onDestroy unregisters the observer and drops view references.
 */
package app.journal7;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.BaseEditText;

import app.util2.AppUtils;

import app.journal.fragment.JournalPicturesFragment;

import app.viewmodel3.BaseViewModel;

import app.poi3.PictureRecord;

import app.dialogs3.ActionDialogFragment;

import app.cosmos.util.DateSelectionCallback;
import app.cosmos.util.ProgressCallback;
import pickers.TimePickerHelper;
import app.cosmos.util.DateRangeLoader;

import app.guide.utils.GuideUtilsKt;

import app.concurrent.AppExecutors;

import app.transport.BackgroundTask;

import app.loaders.StringKeyLoader;
import app.loaders.IntegerKeyLoader;

import app.guide.ui.ChangeObserver;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

public class EditNoteFragment extends ActionDialogFragment implements DateSelectionCallback, ProgressCallback, View.OnClickListener {

    /**
     * Created in onViewCreated. onDestroy removes callback from it before dropping both, so the
     * view model stops notifying the destroyed fragment.
     */
    public BaseViewModel presenter;
    public PictureRecord note;
    public BaseEditText noteText;
    public TextView dateView;
    public TextView timeView;

    public int picturePk;
    /**
     * Loaded from the arguments in onCreate. journalPicture decides which loader is used and
     * whether save reads the entry key from KY_DATA.
     */
    public boolean journalPicture;
    public ChangeObserver callback = new ChangeObserver(this, 15);



    @Override
    public void onDateChanged(OffsetDateTime newDate) {
        if (note != null && note.timestamp != null) {
            OffsetDateTime previous = note.timestamp;
            // Only the day comes from the picker; the hour and minute already on the note are
            // kept. For example, a note at 14:30 moved to another day is still at 14:30.
            OffsetDateTime pickerTime = newDate.withHour(previous.getHour()).withMinute(previous.getMinute());
            // a null time keeps the previous timestamp
            if (pickerTime != null) {
                note.timestamp = pickerTime;
            }
            updateLabels(pickerTime);
        } else if (note != null) {
            if (newDate != null) {
                note.timestamp = newDate;
            }
            updateLabels(newDate);
        }
    }

    @Override
    public void onProgress(int requestCode, int hour, int minute) {
        if (note != null && !GuideUtilsKt.isFragmentUnavailable(EditNoteFragment.this)) {
            // Only the hour and minute change; the date part of the note is kept.
            OffsetDateTime pickerTime = note.getTimestamp().withHour(hour).withMinute(minute);
            if (pickerTime != null) {
                note.timestamp = pickerTime;
            }
            updateLabels(pickerTime);
        }
    }

    /**
     * A null time hides both labels instead of showing empty text.
     */
    public void updateLabels(OffsetDateTime pickerTime) {
        if (pickerTime == null) {
            dateView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        } else {
            DateTimeFormatter formatterDate = AppUtils.getLocalizedDateFormatter(getContext());
            dateView.setText(pickerTime.format(formatterDate));
            DateTimeFormatter formatterTime = AppUtils.getTimeFormatter(getContext());
            timeView.setText(pickerTime.format(formatterTime));
            dateView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.dateTV && note != null) {
            OffsetDateTime time = note.getTimestamp();
            FragmentManager manager = getChildFragmentManager();
            FragmentActivity activity = getActivity();
            if (GuideUtilsKt.isActivityUnavailable(activity)) return;
            // The picker is prepared on the disk executor with the current timestamp. This
            // fragment is passed as the DateSelectionCallback, so the picked date arrives in
            // onDateChanged.
            AppExecutors.runDisk(new DateRangeLoader(activity, time, null, null, false, this, manager));
        } else if (i == R.id.timeTV && note != null) {
            OffsetDateTime time = note.getTimestamp();
            // This fragment is the ProgressCallback, so the chosen hour and minute arrive in
            // onProgress, which ignores the request code.
            TimePickerHelper.showTimePicker(-1, time.getHour(), time.getMinute(), this, getChildFragmentManager(), getContext());
        } else if (i == R.id.saveBtn) {
            if (note != null) {
                if (getParentFragment() instanceof JournalPicturesFragment) {
                    JournalPicturesFragment fr = (JournalPicturesFragment) getParentFragment();
                    // The entry key stays empty unless the note belongs to a journal picture.
                    String noteJournalEntrySk = "";
                    if (journalPicture) {
                        noteJournalEntrySk = GuideUtilsKt.getStringOrDefault("KY_DATA", "", getArguments());
                    }
                    String noteContent = AppUtils.toStringOrEmpty(noteText.getText());
                    OffsetDateTime timestamp = note.getTimestamp();
                    AppExecutors.runDisk(new BackgroundTask(fr, noteJournalEntrySk, timestamp, noteContent, 8));
                } else {
                    getActivity();
                }
            }
            // Dismisses whether or not a save was started, and without waiting for the background
            // task.
            dismiss();
        } else if (i == R.id.backBtn) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            journalPicture = args.getBoolean("is_journal_picture");
            picturePk = args.getInt("picturePk");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.edit_your_note_activity, container, false);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        noteText = null;
        note = null;
        dateView = null;
        timeView = null;
        // presenter is null here if the view was never created.
        if (presenter != null) {
            presenter.removeRepositoryObserver(callback);
            presenter = null;
        }
        callback = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.backBtn).setOnClickListener(this);
        view.findViewById(R.id.saveBtn).setOnClickListener(this);

        dateView = view.findViewById(R.id.dateTV);
        timeView = view.findViewById(R.id.timeTV);
        noteText = view.findViewById(R.id.noteET);
        AppUtils.focusAndShowKeyboard(this.noteText);

        dateView.setOnClickListener(this);
        timeView.setOnClickListener(this);

        // Journal pictures are looked up through StringKeyLoader by the string in KY_DATA, and
        // other pictures through IntegerKeyLoader by picturePk.
        if (journalPicture) {
            presenter = BaseViewModel.obtain(callback, StringKeyLoader.class, EditNoteFragment.this);
            String pictureId = "";
            if (journalPicture) {
                pictureId = GuideUtilsKt.getStringOrDefault("KY_DATA", "", getArguments());
            }
            presenter.refreshWith(pictureId);
        } else {
            presenter = BaseViewModel.obtain(callback, IntegerKeyLoader.class, EditNoteFragment.this);
            presenter.refreshWith(picturePk);
        }
    }


}
