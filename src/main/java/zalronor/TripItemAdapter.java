/*
 * List adapter whose rows are all GuideRowHolder instances on the list_view_v3_item layout.
 */
package zalronor;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.guide.cell.GuideRowHolder;

import ui.list.BindingListAdapter;
import ui.list.Consumer2;

import app.guide.utils.GuideUtilsKt;

public final class TripItemAdapter extends BindingListAdapter {

    public TripItemAdapter(Object respondent) {
        super(respondent);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Object argument) {
        // The argument is cast to Consumer2, so callers must pass one or this throws
        // ClassCastException.
        Consumer2 supplied = (Consumer2) argument;
        return new GuideRowHolder(8,
                GuideUtilsKt.inflateLayoutInto(parent, R.layout.list_view_v3_item), supplied);
    }
}
