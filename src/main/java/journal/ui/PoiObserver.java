/*
 * Routes loader updates into EditNoteDialog. Mode 0 receives ItineraryDayData, sets the dialog's
 * journal and journalCallbacks, then shows the slug, note and time. Other modes receive the
 * picture list and submit it to the adapter. Both paths skip the update once the fragment is
 * unavailable.
 */
package journal.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import app.coroutine.DispatchRunnable;
import app.guide.utils.GuideUtilsKt;
import app.journal4.ItineraryDayData;
import app.util2.AppUtils;

import java.time.OffsetDateTime;
import java.util.ArrayList;

public final class PoiObserver implements Observer {
    public final EditNoteDialog dialog;
    public final int mode;

    public PoiObserver(EditNoteDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onChanged(Object v) {
        switch (mode) {

            case 0: {
                final ItineraryDayData poiEntry = (ItineraryDayData) v;
                if (!GuideUtilsKt.isFragmentUnavailable(dialog) && poiEntry != null) {
                    dialog.journal = poiEntry.entry;
                    dialog.journalCallbacks = poiEntry.day;
                    // A blank slug or note leaves the view as it is, so the name stays hidden and
                    // any typed text is not cleared.
                    if (!AppUtils.isBlank(dialog.journal.slug)) {
                        dialog.poiNameView.setText(dialog.journal.slug);
                        dialog.poiNameView.setVisibility(View.VISIBLE);
                    }
                    if (!AppUtils.isBlank(dialog.journal.note)) {
                        dialog.noteInput.setText(dialog.journal.note);
                    }
                    // A note without createdAt shows the current time, but journal.createdAt stays
                    // null until a picker or callback sets it.
                    dialog.showDateTime(dialog.journal.createdAt != null ? dialog.journal.createdAt : OffsetDateTime.now());
                }
                break;
            }
            default: {
                final ArrayList items = (ArrayList) v;
                if (!GuideUtilsKt.isFragmentUnavailable(dialog) && dialog.pictureAdapter != null) {
                    // Submit the picture list to the row adapter
                    dialog.pictureAdapter.submitList(items, new DispatchRunnable(this, items, 14));
                }
            }
        }
    }
}
