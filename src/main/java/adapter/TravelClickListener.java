/*
 * Does the same dispatch for full travel rows. Action 0 selects the row's position in the adapter.
 * Other actions hide the keyboard and open the travel in the fragment's activity.
 */
package adapter;

import android.view.View;

import androidx.annotation.NonNull;

import app.guide.utils.GuideUtilsKt;
import travels.TravelAdapter;
import app.util2.AppUtils;

import com.velbevik.dao.model.container.travel.TripRole;

public final class TravelClickListener implements View.OnClickListener {
  public final @NonNull TravelViewHolder holder;
  public final @NonNull TravelAdapter adapter;
  public final int action;


  public TravelClickListener(@NonNull TravelViewHolder holder, @NonNull TravelAdapter adapter, int action) {
    this.action = action;
    this.holder  = holder;
    this.adapter = adapter;
  }


  @Override public void onClick(View view) {
    switch (action) {
      case 0 : adapter.onTravelSelected(holder.position); break;
      default: {
        // These values are read from the holder when the click happens. TravelViewHolder.bind
        // refreshes them each time the row is reused for another item.
        final int position = holder.position;
        final TripRole travel = holder.travel;
        AppUtils.hideKeyboard(view);
        GuideUtilsKt.openTravel(position, adapter.fragment.getActivity(), travel);
      }
    }
  }

}
