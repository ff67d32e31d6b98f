/*
 * Holds one picture row of a RecyclerView. It wraps the row's photo view in a
 * GenericCallbackAdapter sized at full width and a percentage height from resources, and sends
 * taps on the whole row to an ActionClickListener.
 */
package app.photo2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.dialog.GenericCallbackAdapter;
import app.itinerary.ui.ActionClickListener;
import app.util2.AppUtils;
import itinerary.DayActions;

public final class AppBrowserPictureHolder extends RecyclerView.ViewHolder {

  public final GenericCallbackAdapter pictureLoader;
  /**
   * Neither cached size is set in this class, so both start at 0.
   */
  public int cachedHeight;
  public int cachedWidth;

  public AppBrowserPictureHolder(View view, DayActions actions) {
    super(view);
    pictureLoader = new GenericCallbackAdapter(1.0F, AppUtils.getPercentDimension(R.dimen.appBrowserPicturePercentHeight, view.getContext()),
        (ImageViewWithCallBack) view.findViewById(R.id.photoIV));
    // Action code 12 tells ActionClickListener which DayActions call a tap triggers.
    view.setOnClickListener(new ActionClickListener(this, actions, 12));
  }
}
