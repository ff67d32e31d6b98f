/*
 * A GuideBrowserAdapter whose row kind comes from the fixed viewType field rather than from each
 * position. With 0 it creates and binds PoiCardViewHolder rows; with any other value it uses
 * PoiViewHolder rows, both inflated from one layout. Binding reads the cursor's current row by
 * column name and colours the title by day availability. It records the id and several columns on
 * the holder, shows or hides the picture helper, and sets the name, rating, favourite icon and
 * price category.
 */
package app.tour2;

import android.database.Cursor;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.browse.list.BaseBrowserFragment;
import app.browser.adapter.GuideBrowserAdapter;
import app.dialog.GenericCallbackAdapter;
import app.guide.utils.GuideUtilsKt;
import app.guides.poi.PoiViewHolder;
import app.itinerary.action.PhotoRowHolder;
import app.poi.ui.PoiCardViewHolder;
import app.poi3.SubjectItem2;
import app.util.GuideHelpers;
import app.util2.AppUtils;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;

import tasks.DeleteTaskFactory;

public final class TourItemAdapter extends GuideBrowserAdapter {
   /**
    * Set once in the constructor; both onCreateViewHolder and bindCursorViewHolder switch on it,
    * so each adapter makes a single holder class.
    */
   public final int viewType;

   public TourItemAdapter(int mode, SubjectItem2 subject, Location location, boolean firstFlag, boolean secondFlag, boolean thirdFlag, int count, DeleteTaskFactory deleteTaskFactory, BaseBrowserFragment fragment, int viewType) {
      super(mode, subject, location, firstFlag, secondFlag, thirdFlag, count, deleteTaskFactory, fragment);
      this.viewType = viewType;
   }

   @Override
   public final void bindCursorViewHolder(ViewHolder holder, Cursor cursor, int position) {
      switch(this.viewType) {
      case 0:
         // A holder of the other class is skipped, so nothing on that row is bound.
         if(holder instanceof PoiCardViewHolder) {
            PoiCardViewHolder cardHolder = (PoiCardViewHolder)holder;
            PhotoRowHolder photoHelper = cardHolder.favoriteButtonHelper;
            TextView titleView = cardHolder.titleView;
            View imageView = cardHolder.featuredImage;
            GuideHelpers.applyFeaturedStyle(imageView, cardHolder.cardView, cursor, imageView.getContext());
            int id = d_2.getInt("_id", cursor);
            // The title uses nameColor when clickHandler reports the row's id as available, and
            // greyColor otherwise.
            if(cardHolder.clickHandler.isDayAvailable(id)) {
               titleView.setTextColor(cardHolder.nameColor);
            } else {
               titleView.setTextColor(cardHolder.greyColor);
            }

            cardHolder.sortOrder = id;
            cardHolder.subtitle = d_2.I("ZSUBJECT_ZTYPE", cursor);
            cardHolder.distance = d_2.getInt("ZVISIT_ZPERIODTYPE", cursor);
            // XOR with true negates, so expanded is true exactly when ZA_ZPICTURE is not blank.
            // Only this branch records that column.
            cardHolder.expanded = AppUtils.isBlank(d_2.getString("ZA_ZPICTURE", cursor)) ^ true;
            cardHolder.selectedPosition = d_2.getInt("ZA_ZIDMTRIP", cursor);
            // Only the value 1 binds the picture from the cursor; 0 or any other value hides the
            // helper's target with 8, View.GONE.
            if(d_2.getInt("ZSHOW_PICTURE", cursor) == 1) {
               photoHelper.bindCursor(cursor);
            } else {
               ((GenericCallbackAdapter)photoHelper.target).setVisible(8);
            }

            titleView.setText(AppUtils.nonNullOr(d_2.I("ZA_ZNAME", cursor), ""));
            cardHolder.ratingView.setRating(d_2.getRating(cursor));
            // highlighted is true only for ZA_ZFAVORITE equal to 1, and then picks the favourite
            // icon.
            if(d_2.getInt("ZA_ZFAVORITE", cursor) == 1) {
               cardHolder.highlighted = true;
            } else {
               cardHolder.highlighted = false;
            }

            // The favourite icon must be set after highlighted, since it reads the flag just
            // written.
            GuideHelpers.setFavoriteIcon(cardHolder.highlighted, true, cardHolder.favoriteView);
            GuideHelpers.bindPriceCategory(cursor, cardHolder.priceRangeView, cardHolder.actionListener);
         }
         break;
      default:
         // Mirrors the card branch with differently named fields: boundId, boundTitle, boundRating
         // and boundIndex take the same columns as sortOrder, subtitle, distance and
         // selectedPosition.
         if(holder instanceof PoiViewHolder) {
            PoiViewHolder poiHolder = (PoiViewHolder)holder;
            PhotoRowHolder badgeHelper = poiHolder.badgeHelper;
            TextView poiTitleView = poiHolder.titleView;
            View poiImageView = poiHolder.featuredImage;
            GuideHelpers.applyFeaturedStyle(poiImageView, poiHolder.cardView, cursor, poiImageView.getContext());
            int poiId = d_2.getInt("_id", cursor);
            if(poiHolder.poiListener.isDayAvailable(poiId)) {
               poiTitleView.setTextColor(poiHolder.nameColor);
            } else {
               poiTitleView.setTextColor(poiHolder.greyColor);
            }

            poiHolder.boundId = poiId;
            poiHolder.boundTitle = d_2.I("ZSUBJECT_ZTYPE", cursor);
            poiHolder.boundRating = d_2.getInt("ZVISIT_ZPERIODTYPE", cursor);
            poiHolder.boundIndex = d_2.getInt("ZA_ZIDMTRIP", cursor);
            if(d_2.getInt("ZSHOW_PICTURE", cursor) == 1) {
               badgeHelper.bindCursor(cursor);
            } else {
               ((GenericCallbackAdapter)badgeHelper.target).setVisible(8);
            }

            poiTitleView.setText(AppUtils.nonNullOr(d_2.I("ZA_ZNAME", cursor), ""));
            poiHolder.ratingView.setRating(d_2.getRating(cursor));
            // isBound here holds the favourite flag, as highlighted does in the card branch.
            if(d_2.getInt("ZA_ZFAVORITE", cursor) == 1) {
               poiHolder.isBound = true;
            } else {
               poiHolder.isBound = false;
            }

            GuideHelpers.setFavoriteIcon(poiHolder.isBound, true, poiHolder.favoriteView);
            GuideHelpers.bindPriceCategory(cursor, poiHolder.priceView, poiHolder.favoriteListener);
         }
      }

   }

   @Override
   public final ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      // The type argument is ignored, and both branches inflate the same row layout.
      switch(this.viewType) {
      case 0:
         return (ViewHolder)(new PoiCardViewHolder(GuideUtilsKt.inflateLayoutInto(parent, R.layout.guide_browser_list_activity_tour_item_row_new), this.listener, this.imageLoader));
      default:
         return (ViewHolder)(new PoiViewHolder(GuideUtilsKt.inflateLayoutInto(parent, R.layout.guide_browser_list_activity_tour_item_row_new), this.listener, this.imageLoader));
      }
   }
}
