/*
 * Creates the view holders for an airport list: each row inflates the airport row layout into the
 * parent and gets an AirportRowHolder carrying the adapter's unit string and the event consumer
 * handed to createViewHolder.
 */
package app.guides.airport;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import ui.list.BindingListAdapter;
import ui.list.Consumer2;

import app.places.PlaceSelectListener;

import app.guide.utils.GuideUtilsKt;

public final class AirportRowAdapter extends BindingListAdapter {
    public final String unit;

    public AirportRowAdapter(String unit, PlaceSelectListener placeSelectListener) {
        super(placeSelectListener);
        this.unit = unit;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int i, Object obj) {
        Consumer2 consumer = (Consumer2) obj;
        int layoutRes = R.layout.guide_browser_list_airport_row;
        return new AirportRowHolder(this.unit, GuideUtilsKt.inflateLayoutInto(viewGroup, layoutRes), consumer);
    }
}
