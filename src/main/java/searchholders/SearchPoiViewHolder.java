package searchholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.itinerary.ui.ActionClickListener;
import app.searchpoi.FragmentHolder;
import app.searchpoi.PoiSearchItem;
import utils.AppUtils;

/**
 * A POI found by name on the search screen: its name, its category and its distance. A tap hands
 * the POI to the search screen (ActionClickListener kind 25).
 */
public final class SearchPoiViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView categoryView;
    public final TextView distanceView;
    public PoiSearchItem item;

    public SearchPoiViewHolder(View itemView, FragmentHolder fragmentHolder) {
        super(itemView);
        nameView = itemView.findViewById(R.id.poiNameTV);
        categoryView = itemView.findViewById(R.id.categoryTV);
        distanceView = itemView.findViewById(R.id.distanceTV);
        itemView.setOnClickListener(new ActionClickListener(this, fragmentHolder, 25));
    }

    public void bind(PoiSearchItem item) {
        this.item = item;
        // A null name shows as empty text, so a recycled row never keeps the previous name.
        nameView.setText(AppUtils.nonNullOr(item.label, ""));
        AppUtils.setTextOrHide(categoryView, item.category);
        AppUtils.setTextOrHide(distanceView, item.distance);
    }
}
