/*
 * Full-screen dialog that edits the note text and the creation date and time of one journal entry,
 * picked by a local id. showForEntry puts the id into the arguments, onCreate reads it back, and
 * onViewCreated wires the views and asks a PoiLoader view model to refresh with that id through
 * resultListener. Every click except back is ignored while journalEntry is null. Date picks come
 * back through onDateChanged and time picks through onProgress; both rewrite createdAt and refresh
 * the date and time labels. Saving runs a background task, and onDestroy detaches the listener
 * from the view model.
 */
package app.journal2;

import app.action.SwitchObserver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.task.LoadTask;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.BaseEditText;

import app.util2.AppUtils;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import app.dialogs3.ActionDialogFragment;

import app.cosmos.util.DateSelectionCallback;
import app.cosmos.util.ProgressCallback;
import pickers.TimePickerHelper;
import app.cosmos.util.DateRangeLoader;

import app.model2.TripGuideItem;
import app.poi.loader.PoiLoader;
import app.poi.loader.PoiRequest;
import app.viewmodel3.BaseViewModel;
import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;

public class JournalNoteEditDialog extends ActionDialogFragment implements DateSelectionCallback, ProgressCallback, View.OnClickListener
{
    public BaseEditText noteEditText;
    public TextView     saveButton;
    public TextView     dateTextView;
    public TextView     timeTextView;

    /**
     * Read from the arguments in onCreate, defaulting to an empty string, and sent as the poiId of
     * the load request.
     */
    public String       journalEntryIdLocal;

    public TripGuideItem journalEntry;

    /**
     * Listener with id 21 handed to the view model; onDestroy detaches it.
     */
    public SwitchObserver resultListener = new SwitchObserver(this, 21);

    public PoiLoader viewModel;

    /**
     * Removes any earlier copy under the same tag first, so only one editor is open in that
     * manager.
     */
    public static void showForEntry(FragmentManager childFragmentManager, String journalEntryId)
    {
        removeFragmentByTag(childFragmentManager, JournalNoteEditDialog.class.toString());

        JournalNoteEditDialog dlg = new JournalNoteEditDialog();
        dlg.setStyle(STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);

        Bundle arguments = new Bundle();
        arguments.putString("journal_entry_id_local", journalEntryId);
        dlg.setArguments(arguments);

        dlg.show(childFragmentManager, JournalNoteEditDialog.class.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.journal_edit_note_only_activity, container, false);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        saveButton = null;
        noteEditText = null;
        journalEntry = null;
        dateTextView = null;
        timeTextView = null;

        // The observer is removed before the references are dropped, so the loader no longer holds
        // this dialog's listener; resultListener is cleared only when a view model existed.
        if (viewModel != null)
        {
            viewModel.removeRepositoryObserver(resultListener);
            viewModel = null;
            resultListener = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        View backButton = view.findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);

        saveButton = (TextView) view.findViewById(R.id.saveBtn);
        saveButton.setText(R.string.Add);
        saveButton.setOnClickListener(this);

        dateTextView = (TextView) view.findViewById(R.id.dateTV);
        timeTextView = (TextView) view.findViewById(R.id.timeTV);

        noteEditText = view.findViewById(R.id.noteET);
        // The keyboard opens on the note field as soon as the view is made.
        AppUtils.focusAndShowKeyboard(noteEditText);

        dateTextView.setOnClickListener(this);
        timeTextView.setOnClickListener(this);

        // The view model is obtained with resultListener and this dialog, then refreshed with the
        // entry id as its poi id.
        viewModel = (PoiLoader) BaseViewModel.obtain(resultListener, PoiLoader.class, this);
        PoiRequest queryParams = new PoiRequest();
        queryParams.poiId = this.journalEntryIdLocal;
        viewModel.refreshWith(queryParams);
    }

    @Override
    public void onClick(View view)
    {
        final int viewId = view.getId();
        // Back always works, while date, time and save can read journalEntry without a further
        // null check.
        if (journalEntry == null && viewId != R.id.backBtn)
            return;

        if (viewId == R.id.dateTV)
        {
            // The date, time and save branches run only once journalEntry has been set; a null
            // createdAt is passed on to the date loader as is.
            final OffsetDateTime date = journalEntry.createdAt;

            final FragmentManager fragmentManager = getChildFragmentManager();
            final FragmentActivity activity = getActivity();
            // No date loader starts when the activity is unavailable; otherwise this dialog is
            // passed in as the callback, along with its child fragment manager.
            if (! GuideUtilsKt.isActivityUnavailable(activity))
            {
                AppExecutors.runDisk(new DateRangeLoader(activity, date, null,
                    null, false, this, fragmentManager));
            }
        }
        else if (viewId == R.id.timeTV)
        {
            OffsetDateTime dateNow = journalEntry.createdAt;
            // Without a stored time, the picker opens at the current hour and minute.
            if (dateNow == null)
                dateNow = OffsetDateTime.now();

            TimePickerHelper.showTimePicker(-1, dateNow.getHour(), dateNow.getMinute(), this,
                getChildFragmentManager(), getContext());
        }
        else if (viewId == R.id.saveBtn)
        {
            journalEntry.note =  noteEditText.getText().toString();
            // The text is copied into the entry before the check, so a blank note stays on the
            // entry and the dialog closes without starting the save task.
            if (AppUtils.isBlank(journalEntry.note))
            {
                dismiss();
                return;
            }

            // LoadTask 18 runs on the disk executor with this dialog.
            AppExecutors.runDisk(new LoadTask(this, 18));
        }
        else if (viewId == R.id.backBtn)
            dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        journalEntryIdLocal = GuideUtilsKt.getStringOrDefault("journal_entry_id_local", "", getArguments());
    }

    @Override
    public void onProgress(final int id, final int hourOfDay, final int minute)
    {
        // Ignored when no entry is loaded or the fragment is unavailable.
        if (journalEntry != null && ! GuideUtilsKt.isFragmentUnavailable(this))
        {
            final OffsetDateTime existingDate = journalEntry.createdAt;
            // Only the hour and minute change: an entry at 09:15:30 set to 18:40 becomes 18:40:30
            // on the same day and offset, and with no stored time the current moment is used.
            final OffsetDateTime updatedTime = (existingDate == null ?
                OffsetDateTime.now()
                : existingDate).withHour(hourOfDay).withMinute(minute);

            journalEntry.setCreatedAt(updatedTime);
            updateDateTimeViews(updatedTime);
        }
    }

    @Override
    public void onDateChanged(final OffsetDateTime date)
    {
        // keep the time of day already set on the entry
        final OffsetDateTime existingDate = journalEntry.createdAt;
        // A date picked at 00:00 for an entry at 14:05 becomes 14:05 on the new day; seconds come
        // from the picked date, and with no stored time the picked value is used unchanged.
        final OffsetDateTime updatedDate = existingDate != null ?
            date.withHour(journalEntry.createdAt.getHour()).withMinute(journalEntry.createdAt.getMinute())
            : date;
        journalEntry.setCreatedAt(updatedDate);
        updateDateTimeViews(updatedDate);
    }

    public final void updateDateTimeViews(final OffsetDateTime date)
    {
        // A null date leaves both labels untouched; otherwise both are filled from the context's
        // date and time formatters and only then made visible.
        if (date != null)
        {
            final DateTimeFormatter formatterDate = AppUtils.getLocalizedDateFormatter(getContext());
            final String dateString = date.format(formatterDate);
            dateTextView.setText(dateString);

            final DateTimeFormatter formatterTime = AppUtils.getTimeFormatter(getContext());
            final String timeString = date.format(formatterTime);
            timeTextView.setText(timeString);

            dateTextView.setVisibility(View.VISIBLE);
            timeTextView.setVisibility(View.VISIBLE);
        }
    }
}
