/*
 * Holds the views for one visit row. The constructor finds the content layout and title, sets up a
 * photo list helper and a hidden image holder, and wires the image and content click callbacks.
 * bind copies the visit's ids, times and status into fields and submits a BindTask alongside the
 * previous job. It then shows either the visit's photo list or, for day activities, a loaded
 * header image. Both image areas are hidden at the start of every bind, so a recycled holder never
 * keeps the previous row's images.
 */
package visititem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.concurrent.AppExecutors;
import app.cosmos.util.RecyclerSetup;
import app.dialog.GenericCallbackAdapter;
import app.dispatch.LifecycleHelper;
import app.dispatch.ResultCallback;
import app.dispatch2.KindDispatchListener;
import app.events.ImageLoader;
import app.guide.utils.StoragePaths;
import app.itinerary.ui.ClickHandler;
import app.itinerary.ui.ViewHolderBase;
import app.poi5.PoiViewHolder;
import app.util2.AppUtils;
import app.visit2.Visit;
import binding.BindTask;
import callbacks.ListSubmitCallback;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;
import itinerary.DayActions;
import media.GraphicsUrls;
import app.tasks.TaggedDispatcher;
import photos.PhotoListAdapter;

import java.util.List;
import java.util.concurrent.Future;

public class PoiItemViewHolder extends ViewHolderBase {

  public final View contentLayout;

  public final TextView poiTitle;

  public final LifecycleHelper itemList;

  public final ResultCallback imageHolder;

  public String visitKey;
  /**
   * Future of the latest BindTask. It is handed to submitReplacing together with the next bind's
   * task.
   */
  public Future bindJob;
  public int visitId;
  public int tripId;
  public int dayId;
  public String startTime;
  public String endTime;
  public int categoryId;
  public int sortOrder;
  public int subjectId;
  public double duration;
  public int status;
  /**
   * True only when the latest bind submitted photo URLs to the list.
   */
  public boolean bindItemList;
  /** The visit's group and entry, as the bound visit gives them. */
  public int groupIndex, entryId, entryKind, periodId;
  public String entryLabel, entryInfo;

  public PoiItemViewHolder(View itemView, int kind, DayActions listener) {
    super(itemView, kind, listener);
    contentLayout = itemView.findViewById(R.id.contentLayoutLL);
    poiTitle = (TextView) itemView.findViewById(R.id.poiTitleTV);
    itemList = new LifecycleHelper(itemView, listener);
    imageHolder = new ResultCallback(itemView);
    imageHolder.setVisibility(View.GONE);
    // Image callbacks dispatch back to this holder with code 14.
    KindDispatchListener callback = new KindDispatchListener(this, 14);
    ((GenericCallbackAdapter) imageHolder.imageAdapter).setImageCallback(callback);
    // Taps on the content area go through ClickHandler with code 2, the holder's kind and the
    // listener.
    contentLayout.setOnClickListener(new ClickHandler(this, kind, listener, 2));
  }

  public void bind(Visit visit, int position) {
    visitKey = visit.visitKey;
    bindJob = AppExecutors.submitReplacing(new BindTask(this, visit, new TaggedDispatcher(this, visit, 26), 10), bindJob);
    this.visitId = visit.visitId;
    tripId = visit.tripId;
    dayId = visit.dayId;
    startTime = visit.startTime;
    endTime = visit.endTime;
    categoryId = visit.categoryId;
    this.subjectId = visit.subjectId;
    sortOrder = visit.sortOrder;
    duration = visit.duration;
    status = visit.status;
    // A null name shows as empty text.
    final String name = AppUtils.nonNullOr(visit.name, "");
    poiTitle.setText(name);

    final boolean offline = visit.offline;
    // Reset on every bind, because a recycled holder may still show the last row's image.
    imageHolder.setVisibility(View.GONE);
    View imageParent = (View) imageHolder.imageParent;
    GenericCallbackAdapter callback = (GenericCallbackAdapter) imageHolder.imageAdapter;

    ((RecyclerView) itemList.recyclerView).setVisibility(View.GONE);
    bindItemList = false;
    final List photoUrls = visit.photoUrls2;
    // Photos are used when the list is non-empty, unless the visit is offline and this holder is a
    // PoiViewHolder. For example, an offline PoiViewHolder with three URLs falls through to the
    // day-activity check.
    if (!AppUtils.isEmptyList(photoUrls) && (!offline || !(this instanceof PoiViewHolder))) {
      bindItemList = true;
      ((PhotoListAdapter) itemList.adapter).submitList(photoUrls, new ListSubmitCallback(itemList, visit, 29));
    } else if (visit.isDayActivity()) {
      Context context = itemView.getContext();
      final String travelType = visit.travelTypeKey;
      // For the "ghost_city" travel type, the travel type label is treated as the picture URL. It
      // is loaded only if it is an http URL, and the file name comes from that URL.
      if ("ghost_city".equalsIgnoreCase(travelType)) {
        final String pictureUrl = visit.travelTypeLabel;
        if (AppUtils.isHttpUrl(pictureUrl)) {
          ImageLoader.loadFromUrl(AppUtils.getFileNameFromUrl(pictureUrl), pictureUrl,
              StoragePaths.getInstance(context).graphicsDir(),
              (ImageViewWithCallBack) callback.target);
          // The image parent is made visible only when the visit is offline.
          imageParent.setVisibility(offline ? View.VISIBLE : View.GONE);
        }
      } else {
        // prepare photo for this kind of visit
        String fileName = StoragePaths.getInstance(context).headerImagePath(travelType);
        // The graphics URL is built from the header image path for this travel type, and the same
        // path names the file in the graphics directory.
        String pictureUrl = GraphicsUrls.buildGraphicsUrl(fileName);
        ImageLoader.loadFromUrl(fileName, pictureUrl,
            StoragePaths.getInstance(context).graphicsDir(),
            (ImageViewWithCallBack) callback.target);
        imageParent.setVisibility(offline ? View.VISIBLE : View.GONE);
      }
    }
    // The content layout's shown state follows the visit's offline flag.
    RecyclerSetup.setShown(contentLayout, offline);
  }

}
