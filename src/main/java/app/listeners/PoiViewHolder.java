/*
 * Holds the photo and title views of one point-of-interest row, plus the row data that taps rely
 * on. The constructor builds a picture loader over the photo view and attaches an image callback.
 * It then sets the photo view's font and registers a ViewClickHandler with case 0 on the whole
 * row.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ImageCallbackListener;
import app.dialog.GenericCallbackAdapter;
import itinerary.DayActions;
import app.util2.AppUtils;
import app.util2.FontCache;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.PositionImageView;

public final class PoiViewHolder extends RecyclerView.ViewHolder {
    public final GenericCallbackAdapter pictureLoader;
    public final TextView titleView;
    /**
     * These four fields are read by ViewClickHandler only at click time, so they must hold the
     * current row's values whenever the row can be tapped.
     */
    public int position;
    public int sectionType;
    public int sectionIndex;
    public boolean selected;

    public PoiViewHolder(View view, DayActions actions) {
        super(view);
        PositionImageView imageView = (PositionImageView) view.findViewById(R.id.photoIV);
        // The same float dimension is passed for both size arguments of the loader.
        GenericCallbackAdapter loader = new GenericCallbackAdapter(AppUtils.getFloatResource(R.dimen.pictureMicroBrowserPercentHeight, view.getContext()), AppUtils.getFloatResource(R.dimen.pictureMicroBrowserPercentHeight, view.getContext()), imageView);
        this.pictureLoader = loader;
        loader.setImageCallback(new ImageCallbackListener(this, 5));
        imageView.setTypeface(FontCache.getSubjectsFont(view.getContext().getApplicationContext()));
        this.titleView = (TextView) view.findViewById(R.id.titlePoiTv);
        view.setOnClickListener(new ViewClickHandler(this, actions, 0));
    }
}
