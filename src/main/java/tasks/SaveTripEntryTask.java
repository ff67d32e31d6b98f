package tasks;

import app.guide.utils.GuideUtilsKt;
import app.location.LocationCache;
import app.model2.TripGuideItem;
import app.poi3.JournalQueries;
import app.ui.BaseTask;
import journal.ui.EditNoteDialog;

/**
 * Saves the journal note that an edit dialog holds, then reports it to the dialog's host and
 * closes the dialog.
 */
public final class SaveTripEntryTask extends BaseTask {
    public final EditNoteDialog dialog;
    public final int kind;

    public SaveTripEntryTask(EditNoteDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object doInBackground() {
        TripGuideItem entry = dialog.journal;
        // -500 in either coordinate marks an entry with no location; it takes the last cached one.
        if (entry.latitude == -500.0 || entry.longitude == -500.0) {
            entry.setLocation(LocationCache.instance.getLastLocation());
        }
        entry.setCreatedAt(entry.createdAt);
        JournalQueries.saveEntryWithEvents(entry, false, true, dialog.getContext());
        return entry;
    }

    @Override
    public void onPostExecute(Object result) {
        TripGuideItem item = (TripGuideItem) result;
        if (GuideUtilsKt.isFragmentUnavailable(dialog)) {
            return;
        }
        dialog.onResult(item.title, item.isUndated());
        dialog.dismiss();
    }
}
