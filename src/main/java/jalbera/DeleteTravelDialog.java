/*
 * Dialog offering two actions for a trip: deleting the trip, or deleting its downloaded guides and
 * maps. The id of each row also serves as its view type, which is how only the delete row gets a
 * destructive background. Delete first shows a confirmation with request code 59100, and the work
 * starts only when onNegativeBtnClick gets that code back. Deleting offline data starts a
 * JournalTask on the disk executor right away. The layout provides a waiting progress bar, which
 * is kept while the view exists.
 */
package jalbera;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;

import app.util2.UsageTracker;

import java.util.ArrayList;
import java.util.List;

import ui.list.Consumer2;
import ui.list.Identifiable;

import app.adapter2.BaseViewHolder;

import app.dialogs3.SelectableListFragment;

import ar.ui.TextItemViewHolder;

import app.guide.utils.GuideUtilsKt;

import app.async.BackgroundTask;
import app.map.ui.MapViewUtils;
import app.journal5.JournalTask;
import app.concurrent.AppExecutors;

public class DeleteTravelDialog extends SelectableListFragment<Void, DeleteOption2> {

    private static final int DELETE_ID = 12;
    private static final int DELETE_OFFLINE_DATA_ID = 22;
    private static final int DELETE_TRAVEL_REQ_CODE = 59100;
    public View progressBar;

    /**
     * Id 12 maps to view type 12, and every other id, not only 22, maps to 22.
     */
    @Override
    public final int getItemViewTypeForId(long id) {
        if(id == DELETE_ID) {
            return DELETE_ID;
        }
        return DELETE_OFFLINE_DATA_ID;
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 listener) {
        View itemView = GuideUtilsKt.inflateLayoutInto(parent, R.layout.recycler_view_dialog_icon_text_row);
        // Only the full-delete row gets the destructive background.
        if(viewType == DELETE_ID) {
            itemView.setBackgroundResource(R.drawable.guide_html_bkg_row_items_with_selection_destructive);
        }
        return new TextItemViewHolder(1, itemView, listener);
    }

    @Override
    public final void onItemSelected(Identifiable item) {
        switch(((DeleteOption2)item).id) {
            case DELETE_ID: {
                UsageTracker.trackActivity(getContext(), "Delete-travel");
                //@formatter:off
                MapViewUtils.showDialogFragment(DELETE_TRAVEL_REQ_CODE,
                    getString(R.string.Delete), getString(R.string.Cancel),
                    getString(R.string.Do_you_want_to_remove_this_trip__), null,
                    "loading", true, true, this);
                //@formatter:on
                break;
            }
            case DELETE_OFFLINE_DATA_ID: {
                UsageTracker.trackActivity(getContext(), "Delete-travel-data");
                // There is no confirmation step for this option; the task is queued on the disk
                // executor at once.
                AppExecutors.runDisk(new JournalTask(2, this, false));
            }
        }
    }

    @Override
    public final List getItemList() {
        List result = new ArrayList();
        // The ids added here must match the constants handled in onItemSelected and
        // getItemViewTypeForId.
        result.add(new DeleteOption2(DELETE_ID, getString(R.string.Delete)));
        result.add(new DeleteOption2(DELETE_OFFLINE_DATA_ID, getString(R.string.Delete_guides_and_maps)));
        return result;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.recycler_view_dialog_center_card_waiting;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropped in onDestroy so the destroyed fragment no longer references the view.
        progressBar = null;
    }

    @Override
    public final void onNegativeBtnClick(int actionCode, String tag, Object param) {
        // The request code check keeps button results from other dialogs, which arrive with
        // different codes, from starting the deletion.
        if(actionCode == DELETE_TRAVEL_REQ_CODE) {
            AppExecutors.runDisk(new BackgroundTask(this, 4));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.waitingProgressBar);
    }
}
