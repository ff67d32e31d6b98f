/*
 * Holds the views of one reservation row, each looked up once by id when the holder is created. It
 * also carries two fields that AccommodationAdapter writes on each bind: the bound reservation's
 * id and the Future of the background load started for it. Keeping that Future on the holder lets
 * a rebind of a recycled row cancel the previous load before a new one starts.
 */
package app.guides.accommodation;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.google.android.flexbox.FlexboxLayout;

import app.listener.ItemViewHolder;

import java.util.concurrent.Future;

public final class AccommodationViewHolder extends ItemViewHolder {
    public final TextView checkInView;
    public final TextView checkInRefView;
    public final TextView checkOutView;
    public final TextView checkOutRefView;
    public final TextView nightsView;
    public final FlexboxLayout tagsLayout;
    public final TextView checkInTimeRefView;
    public final TextView checkOutTimeRefView;
    public final View visitIncView;
    public final TextView commentView;
    public int accommodationId;
    public Future loadTask;

    public AccommodationViewHolder(View itemView) {
        super(itemView);
        // Sets the whole row visible at creation, before any bind runs.
        itemView.setVisibility(View.VISIBLE);
        checkInView = itemView.findViewById(R.id.checkInTV);
        checkInRefView = itemView.findViewById(R.id.checkInRefTV);
        checkOutView = itemView.findViewById(R.id.checkOutTV);
        checkOutRefView = itemView.findViewById(R.id.checkOutRefTV);
        nightsView = itemView.findViewById(R.id.numberNightTV);
        tagsLayout = itemView.findViewById(R.id.tagFL);
        checkInTimeRefView = itemView.findViewById(R.id.checkInTimeRefTV);
        checkOutTimeRefView = itemView.findViewById(R.id.checkOutTimeRefTV);
        visitIncView = itemView.findViewById(R.id.visitInc);
        commentView = itemView.findViewById(R.id.commentTV);
    }
}
