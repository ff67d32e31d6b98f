/*
 * Handles clicks on a compact travel row. Action 0 asks the adapter to select the row's position.
 * Any other action hides the keyboard and opens the row's travel in the activity of the adapter's
 * fragment.
 */
package adapter;

import android.view.View;

import androidx.annotation.NonNull;

import app.guide.utils.GuideUtilsKt;
import travels.TravelAdapter;
import app.util2.AppUtils;

import com.velbevik.dao.model.container.travel.TripRole;

public final class TravelButtonClickListener implements View.OnClickListener {
  public final @NonNull TravelCompactViewHolder holder;
  public final @NonNull TravelAdapter adapter;
  public final int action;


  public TravelButtonClickListener(@NonNull TravelCompactViewHolder holder, @NonNull TravelAdapter adapter, int action) {
    this.action = action;
    this.holder  = holder;
    this.adapter = adapter;
  }


  @Override public void onClick(View view) {
    switch (action) {
      case 0 : adapter.onTravelSelected(holder.position); break;
      default: {
        // Position and travel are read from the holder at click time, not when the listener is
        // built, so they follow whatever the holder holds then.
        final int position = holder.position;
        final TripRole travel = holder.travel;
        AppUtils.hideKeyboard(view);
        GuideUtilsKt.openTravel(position, adapter.fragment.getActivity(), travel);
      }
    }
  }

}
