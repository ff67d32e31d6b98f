/*
 * Holds the views of one suggested-tour row, looked up once when the row is built, along with the
 * fragment tag its creator passes in. poi and position start as null and 0 and are set from
 * outside.
 */
package suggestedtours;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.guide.poi.FragmentTag;
import app.poi3.Poi;

/**
 * Row of a tour suggested on a place's details screen: its picture and name.
 */
public final class SuggestedTourViewHolder extends RecyclerView.ViewHolder {

    public final FragmentTag fragmentTag;
    public final TextView titleView;
    public final ImageView imageView;
    public Poi poi;
    public int position;

    public SuggestedTourViewHolder(FragmentTag fragmentTag, View view) {
        super(view);
        this.fragmentTag = fragmentTag;
        // The inflated layout must contain titleTV and photoIV, or findViewById leaves that field
        // null.
        titleView = view.findViewById(R.id.titleTV);
        imageView = view.findViewById(R.id.photoIV);
    }
}
