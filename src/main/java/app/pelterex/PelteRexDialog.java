/*
 * A searchable list dialog of VccItem rows read from the trip database's transport and
 * accommodation segments. Picking a row passes it to a PhotoViewerHost, logs its code and closes
 * the dialog.
 */
package app.pelterex;

import android.database.Cursor;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.adapter2.BaseViewHolder;
import app.dialogs3.SelectableListFragment;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.rows.TripRowHolder;
import app.travel.helpers.TripHelpers;
import ui.list.Consumer2;
import ui.list.Identifiable;
import app.util2.UsageTracker;

import java.util.ArrayList;
import java.util.List;

public class PelteRexDialog extends SelectableListFragment<Void, VccItem> {
    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 callback) {
        // Every row is a TripRowHolder of type 1 on list_view_vcc_item and gets the list's
        // callback.
        return new TripRowHolder(1, GuideUtilsKt.inflateLayoutInto(parent, R.layout.list_view_vcc_item), callback);
    }

    @Override
    public final void onItemSelected(Identifiable item) {
        VccItem vcc = (VccItem) item;
        // The parent fragment wins over the activity.
        if (getParentFragment() instanceof PhotoViewerHost) {
            ((PhotoViewerHost) getParentFragment()).openPhotoViewer(vcc);
        } else if (getActivity() instanceof PhotoViewerHost) {
            ((PhotoViewerHost) getActivity()).openPhotoViewer(vcc);
        }
        // Tracking and dismissal happen even when neither host opened the viewer; code AB123, for
        // example, is logged as vcc-AB123.
        String usage = "vcc-" + vcc.code;
        UsageTracker.trackActivity(getContext(), usage);
        this.dismiss();
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final List getItemList() {
        TripDatabase builder = this.getSettings();

        ArrayList list = new ArrayList();

        // A failed query or read returns the rows gathered so far. A null cursor gives an empty
        // list, and an opened cursor is closed either way.
        try {
            Cursor cursor = TripHelpers.queryTransportAndAccommodationSegments(builder);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        list.add(TripHelpers.readTransportSegment(cursor));
                    }
                } finally {
                    cursor.close();
                }
            }
            return list;
        } catch (Exception exception) {
            return list;
        }
    }
}
