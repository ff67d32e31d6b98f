/*
 * Holds a full travel row's views, binds a TravelItem to them and routes clicks through
 * TravelClickListener. The constructor caches the stored user id and builds the image holder
 * through an overridable method. It also hides the optional more button until bind decides its
 * visibility. bind stores the position and travel that the listeners read later. It loads the
 * image when the record has a title, and otherwise fires the image callback directly, before
 * filling the text fields.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.globus.cosmos.guides.R;
import com.velbevik.dao.model.container.travel.TripRole;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.dialog.GenericCallbackAdapter;
import app.events.ActionDispatcher;
import app.events.ImageLoader;
import items.TravelItem;
import app.model.ItemRecord;
import time.TimeUtils;
import travels.TravelAdapter;
import app.util2.AppUtils;
import app.util2.UserPreferences;

public class TravelViewHolder extends RecyclerView.ViewHolder
{
  public final int currentUserId;
  public final TextView titleView;
  public final TextView dateView;
  public final TextView pendingDaysView;
  public final View moreButton;
  public final TextView statusView;
  public final GenericCallbackAdapter imageHolder;
  public int position;
  public TripRole travel;


  public TravelViewHolder(@NonNull TravelAdapter adapter, @NonNull View view) {
    super(view);
    // Read once per holder; bind compares it with each item's owner id.
    currentUserId = UserPreferences.getShareId(view.getContext());
    titleView = view.findViewById(R.id.titleNameTV);
    dateView = view.findViewById(R.id.dateTV);
    statusView = view.findViewById(R.id.bookStatusTV);
    pendingDaysView = view.findViewById(R.id.pendingDaysTV);
    // Overridable and called from this constructor, so an override runs before its own class's
    // constructor body; PhotoTravelViewHolder overrides it.
    imageHolder = createImageHolder(view);
    imageHolder.setImageCallback(new ActionDispatcher(this, 29));

    moreButton = view.findViewById(R.id.moreSettingBtn);
    // The layout may lack the more button. Without it, only the whole-row click is wired.
    if (moreButton != null) {
      moreButton.setVisibility(View.GONE);
      moreButton.setOnClickListener(new TravelClickListener(this, adapter, 0));
    }
    view.setOnClickListener(new TravelClickListener(this, adapter, 1));
  }


  public @NonNull GenericCallbackAdapter createImageHolder(@NonNull View view) {
    return new GenericCallbackAdapter(1f, AppUtils.getFloatResource(R.dimen.appPicturePOIViewPercentHeight, view.getContext()), (ImageViewWithCallBack) view.findViewById(R.id.photoIV));
  }


  public final void bind(@NonNull TravelItem item) {
    // Stored first, so clicks after this bind use this item's position and travel rather than the
    // ones from the row's previous use.
    position = item.position;
    travel = item.travel;
    titleView.setText(item.title);
    ItemRecord record = item.record;
    if (ItemRecord.hasTitle(record)) {
      ImageViewWithCallBack imageView = (ImageViewWithCallBack) imageHolder.target;
      ImageLoader.loadImage(record.title, record.code, record.subtitle, Priority.NORMAL, imageView);
    } else {
      // With no title in the record there is nothing to load, so the image callback is fired
      // without a load.
      imageHolder.dispatchImageCallback();
    }
    titleView.setTextColor(item.titleColor);
    dateView.setTextColor(item.titleColor);
    AppUtils.setTextOrHide(dateView, item.dateText);
    AppUtils.setTextOrHide(pendingDaysView, item.pendingDays);
    TimeUtils.setDetailText(statusView, item.statusText);
    // Shown only to a signed-in user (id above 0) who owns the travel. Skipped when the layout
    // has no moreSettingBtn.
    if (moreButton != null) {
      moreButton.setVisibility(currentUserId > 0 && item.ownerId == currentUserId ? View.VISIBLE : View.GONE);
    }
  }

}
