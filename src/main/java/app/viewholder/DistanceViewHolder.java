package app.viewholder;

import android.view.View;

import app.filter.ui.FilterResultListener;

/**
 * The distance row of the tip filter: the distance form of {@link ItemViewHolder}.
 */
public final class DistanceViewHolder extends ItemViewHolder {

  public DistanceViewHolder(View view, FilterResultListener itemListener) {
    super(view, itemListener);
  }
}
