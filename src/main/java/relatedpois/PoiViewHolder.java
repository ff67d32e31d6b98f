package relatedpois;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.guide.poi.FragmentRef;
import app.poi3.Poi;

/**
 * Row of a place linked to the place shown by a details screen.
 */
public final class PoiViewHolder extends RecyclerView.ViewHolder {

    public final FragmentRef fragmentRef;
    public final TextView titleView;
    public Poi poi;
    public int position;

    public PoiViewHolder(FragmentRef fragmentRef, View view) {
        super(view);
        this.fragmentRef = fragmentRef;
        titleView = view.findViewById(R.id.poiTitleTV);
    }
}
