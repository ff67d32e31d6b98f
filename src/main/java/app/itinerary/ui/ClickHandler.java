/*
 * Routes a view click by the type fixed at construction: types 0 to 2 send a row holder's visit
 * fields to a DayActions callback, type 3 sends a time picker's hour and minute to a
 * ProgressCallback, and any other type hands a list to a ResultListener. owner and value are cast
 * to match the type, so a handler built with a mismatched pair fails with a ClassCastException on
 * its first click. code means something different in each branch: a row code that can suppress the
 * update, a progress id, or a number passed on less one.
 */
package app.itinerary.ui;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.cosmos.util.ProgressCallback;
import itinerary.DayActions;
import app.listener2.ResultListener;
import app.poi5.PoiViewHolder;
import visititem.PoiItemViewHolder;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Chooses the onClick branch; any value other than 0 to 3 falls through to the ResultListener
     * branch.
     */
    public final int type;
    public final Object owner;
    public final int code;
    public final Object value;

    public ClickHandler(Object owner, int code, Object value, int type) {
        this.type = type;
        this.owner = owner;
        this.code = code;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                ViewHolderBase h0 = (ViewHolderBase) owner;
                DayActions callback0 = (DayActions) value;
                TextView edit = h0.holder.descriptionText;
                // Ignore clicks while text is being selected.
                if (edit.getSelectionStart() == -1 && edit.getSelectionEnd() == -1) {
                    // For description-text rows, codes 10 and 5 both suppress the update, while
                    // the two POI holder branches below skip only code 10.
                    if (code != 10 && code != 5) {
                        callback0.updateVisit(h0.id, h0.dayPeriod, h0.dayNumber, h0.slot, h0.section,
                                h0.minutes, h0.latitude, h0.longitude, h0.label, h0.flag, h0.title);
                    }
                }
                return;

            case 1:
                PoiViewHolder coreViewHolder = (PoiViewHolder) owner;
                DayActions callback1 = (DayActions) value;
                if (code != 10) {
                    callback1.updateVisit(coreViewHolder.id, coreViewHolder.dayPeriod, coreViewHolder.dayNumber,
                            coreViewHolder.slot, coreViewHolder.section,
                            coreViewHolder.minutes, coreViewHolder.latitude, coreViewHolder.longitude,
                            coreViewHolder.label, coreViewHolder.flag, coreViewHolder.title);
                }
                return;

            case 2:
                PoiItemViewHolder s = (PoiItemViewHolder) owner;
                DayActions callback2 = (DayActions) value;
                if (code != 10) {
                    callback2.updateVisit(s.id, s.dayPeriod, s.dayNumber, s.slot, s.section,
                            s.minutes, s.latitude, s.longitude, s.label, s.flag, s.title);
                }
                return;

            case 3:
                ProgressCallback callback = (ProgressCallback) owner;
                com.google.android.material.timepicker.MaterialTimePicker materialTimePicker = (com.google.android.material.timepicker.MaterialTimePicker) value;
                // The hour is reduced modulo 24, so 24 becomes 0; the minute passes unchanged.
                callback.onProgress(code, materialTimePicker.getHour(), materialTimePicker.getMinute());
                return;

            default:
                ResultListener listener = (ResultListener) owner;
                ArrayList items = (ArrayList) value;
                // The listener receives code minus one, so a handler built with code 1 reports 0.
                listener.notifyResults(code - 1, items);
        }
    }
}
