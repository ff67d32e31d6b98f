/*
 * Looks up the three views of the row once, when the holder is made, so that binding code can fill
 * them without searching the view tree again.
 */
package amenities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.dialog.GenericCallbackAdapter;
import app.util2.AppUtils;

/**
 * Row of the health and safety measures list: a picture, a headline and a description.
 */
public final class AmenityCovidViewHolder extends RecyclerView.ViewHolder {

    public final GenericCallbackAdapter imageHolder;
    public final TextView headlineView;
    public final TextView descriptionView;

    public AmenityCovidViewHolder(View view) {
        super(view);
        // The photo view is wrapped with width factor 1f and a height factor read as a float from
        // the appPicturePOIViewPercentHeight dimension through the view's context.
        imageHolder = new GenericCallbackAdapter(1f, AppUtils.getFloatResource(R.dimen.appPicturePOIViewPercentHeight, view.getContext()),
                (ImageViewWithCallBack) view.findViewById(R.id.photoIV));
        headlineView = view.findViewById(R.id.headlineTV);
        descriptionView = view.findViewById(R.id.descriptionTV);
    }
}
