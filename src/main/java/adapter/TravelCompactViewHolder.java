/*
 * Holds the views of a compact travel row and wires its clicks. The more button (action 0) selects
 * the row in the adapter, and the row itself (action 1) opens the travel. The image holder takes
 * its two sizes from dimension resources and gets a callback tied to this holder. Position and
 * travel are public fields that the listeners read at click time; nothing here assigns them.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.dao.model.container.travel.TripRole;
import com.velbevik.view.component.IconImageView;

import app.dialog.GenericCallbackAdapter;
import travels.TravelAdapter;
import app.util2.AppUtils;

public final class TravelCompactViewHolder extends RecyclerView.ViewHolder
{
  public final TextView titleView;
  public final TextView dateView;
  public final TextView statusView;
  public final GenericCallbackAdapter imageHolder;
  public int position;
  public TripRole travel;


  public TravelCompactViewHolder(@NonNull TravelAdapter adapter, @NonNull View view) {
    super(view);
    titleView = view.findViewById(R.id.titleNameTV);
    dateView = view.findViewById(R.id.dateTV);
    statusView = view.findViewById(R.id.bookStatusTV);

    IconImageView travelImage;
    // Both floats are read through the view's context. The assignment inside the call keeps the
    // image view for the icon setup on the next line.
    imageHolder = new GenericCallbackAdapter(AppUtils.getFloatResource(R.dimen.pictureBrowserPercentWidth, view.getContext()), AppUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, view.getContext()), travelImage = (IconImageView) view.findViewById(R.id.travelImg));
    travelImage.setNoImageIcon("~");
    imageHolder.setImageCallback(new GenericCallbackAdapter(this, 17));

    View moreButton = view.findViewById(R.id.moreSettingBtn);
    // The numbers 0 and 1 pick which branch TravelButtonClickListener takes. They must stay in
    // step with its switch.
    moreButton.setOnClickListener(new TravelButtonClickListener(this, adapter, 0));
    view.setOnClickListener(new TravelButtonClickListener(this, adapter, 1));
  }

}
