/*
 * Shows the detail page of a tour-type POI, with title and translated title, rating with price and
 * duration, favorite, add-to-itinerary and book-now buttons, and route and map buttons. bindViews
 * wires the three waiting buttons to PoiTourWaitingTask kinds 1, 0 and 2, which do their work in
 * the background and report back through this fragment's fields. onPageSelected fills the views
 * from poi and starts a ScreenTask. onPositiveBtnClick reacts to dialog ids by resetting the
 * in-trip toggle, releasing the in-trip button or starting another ScreenTask.
 */
package app.guide.poi;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.IconTextViewToggle;
import com.velbevik.view.component.PoiButtonIconTextViewToggle;
import com.velbevik.view.component.RatingTextView;
import com.velbevik.view.component.police.WaitingButton;

import java.util.concurrent.TimeUnit;

import app.poi3.Poi;
import app.concurrent.AppExecutors;
import app.guide.loader.ScreenTask;
import app.guide3.GuideTaskRunner;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.PoiDialogTask;
import app.util2.AppUtils;
import app.trip.data.ProviderInfo;
import app.dialogs3.PairListener;

public class PoiTourFragment extends PoiDetailFragment implements PairListener
{
   public TextView titleText;
   public TextView translationTitleText;
   public RatingTextView ratingBar;
   public WaitingButton favoriteButton;
   public WaitingButton inTripButton;
   public PoiButtonIconTextViewToggle inTripToggle;
   public PoiButtonIconTextViewToggle favoriteToggle;
   public TextView hotelPriceText;
   public View locateOnMapButton;
   public View routeButton;
   public WaitingButton bookNowButton;
   public TextView sourceText;
   public View perNightLayout;
   public ProviderInfo viatorInfo; // Provider of the tour; a Viator tour gets its link from the API

   @Override public final int getLayoutRes()
   {
      return R.layout.guide_html_poi_tour_activity;
   }

   @Override public final void bindViews(View v, int mode)
   {
      super.bindViews(v, mode);
      sourceText = v.findViewById(R.id.sourceTV);
      ratingBar = v.findViewById(R.id.ratingBarTV);
      favoriteButton = v.findViewById(R.id.waitingFavoriteBtn);
      favoriteToggle = v.findViewById(R.id.isFavoriteTB2);
      favoriteButton.setVisibility(View.VISIBLE);
      inTripButton = v.findViewById(R.id.waitingInTripBtn);
      inTripToggle = v.findViewById(R.id.isInTripTB2);
      PoiDetailFragment.applyButtonConstraints(favoriteButton, inTripButton, v);
      titleText = v.findViewById(R.id.titlePoiTV);
      translationTitleText = v.findViewById(R.id.translationTitleParagraphTV);
      // Each toggle gets its label and two marker strings, and starts unchecked until
      // onPageSelected or a task result sets it.
      favoriteToggle.setLabels(getString(R.string.Favorites), " . ", " , ");
      favoriteToggle.setChecked(false);
      // Favorite uses kind 1, in-trip kind 0 and book-now kind 2 of PoiTourWaitingTask. The kind
      // selects both the background work and the result handling.
      favoriteButton.setWaitingTask(new PoiTourWaitingTask(this, 1));
      inTripToggle.setLabels(getString(R.string.button_text_add_to_itinerary), " ; ", " + ");
      inTripToggle.setChecked(false);
      inTripButton.setWaitingTask(new PoiTourWaitingTask(this, 0));
      locateOnMapButton = v.findViewById(R.id.locateOnMapBtn);
      locateOnMapButton.setOnClickListener(this);
      routeButton = v.findViewById(R.id.routeBtn);
      routeButton.setOnClickListener(this);
      descriptionTV.setMaxLines(15);
      hotelPriceText = v.findViewById(R.id.hotelPriceTV);
      perNightLayout = v.findViewById(R.id.perNightLL);
      bookNowButton = v.findViewById(R.id.waitingBookNowTourBtn);
      bookNowButton.setWaitingTask(new PoiTourWaitingTask(this, 2));
   }

   /**
    * After data loads, the in-trip toggle is disabled and then reset, so it ends enabled and
    * unchecked. Both steps are skipped when the fragment is unavailable or the toggle is null.
    */
   @Override public final void onDataLoaded()
   {
      if (!isUnavailable())
      {
         if (inTripToggle != null)
         {
            disableInTripToggle();
            resetInTripToggle();
         }
      }
   }

   public final void resetInTripToggle()
   {
      if (!isUnavailable())
      {
         if (inTripToggle != null)
         {
            inTripToggle.setEnabled(true);
            inTripToggle.setChecked(false);
         }
      }
   }

   public final void disableInTripToggle()
   {
      if (!isUnavailable())
      {
         if (inTripToggle != null)
         {
            inTripToggle.setEnabled(false);
         }
      }
   }

   /**
    * Runs a GuideTaskRunner of kind 6 on the disk executor with the chosen content and affiliate
    * id.
    */
   @Override public final void onPairSelected(int content, int affiliateId)
   {
      AppExecutors.runOnDisk(new GuideTaskRunner(content, this, affiliateId, 6));
   }

   @Override public final void onClick(View v)
   {
      if (v != null)
      {
         if (v.getId() != R.id.pictureAttractionDescription)
         {
            super.onClick(v);
            return;
         }
         Poi poi = this.poi;
         if (!GuideUtilsKt.isFragmentUnavailable(this))
         {
            AppExecutors.runOnDisk(new PoiDialogTask(this, poi, 2));
         }
      }
   }

   /**
    * Unlike the activity page, this leaves comment text and contact rows untouched. poi must be
    * set, because isValid() is read before any check.
    */
   @Override public final void onPageSelected(int pos)
   {
      loadPicture(poi);
      setDescriptionExpanded(true);
      isOwner = poi.isValid();
      // Rating, price and duration are written only for a selected POI. Duration is held in
      // minutes and converted to seconds for formatting, e.g. 90 minutes becomes 5400 seconds.
      if (ratingBar != null && poi.isSelected)
      {
         float rating = poi.rating;
         int priceRange = poi.priceRange;
         String durationStr = AppUtils.formatSecondsDuration(TimeUnit.MINUTES.toSeconds((long)poi.duration), getContext());
         ratingBar.setRating(rating);
         ratingBar.setPrice(priceRange);
         ratingBar.setDuration(durationStr);
      } // if (ratingBar != null && poi.isSelected)
      titleText.setText(poi.translatedName);
      // The original name shows as a second title only when a translated name exists and differs
      // from it ignoring case, so "Louvre" against "louvre" stays hidden.
      if (poi.translatedName != null && !poi.translatedName.equalsIgnoreCase(poi.name))
      {
         translationTitleText.setVisibility(View.VISIBLE);
         translationTitleText.setText(poi.name);
      }
      else
      {
         translationTitleText.setVisibility(View.GONE);
      }
      favoriteToggle.setChecked(poi.favorite);
      if (inTripToggle != null)
      {
         inTripToggle.setEnabled(true);
      }
      if (routeButton != null)
      {
         // The route and map buttons follow poi.isValid(): they are shown and enabled only when it
         // is true.
         routeButton.setEnabled(isOwner);
         routeButton.setVisibility(isOwner ? View.VISIBLE : View.GONE);
      }
      if (locateOnMapButton != null)
      {
         locateOnMapButton.setEnabled(isOwner);
         locateOnMapButton.setVisibility(isOwner ? View.VISIBLE : View.GONE);
      }
      // The previous load is cancelled before a new ScreenTask of kind 19 is submitted to the
      // database executor, with its results on the callback executor. loadTask keeps the newest
      // handle.
      ScreenTask task = new ScreenTask(this, pos, 19);
      AppExecutors.cancel(loadTask);
      AppExecutors executors = AppExecutors.getInstance();
      loadTask = AppExecutors.submit(true, false, executors.databaseExecutor, executors.callbackExecutor, task);
   }

   /**
    * Runs the parent's handler first. Then 58800 leaves the in-trip toggle enabled and unchecked,
    * 58900 ends the in-trip button's waiting state, and 59000 (the id PoiBookingStatusTask passes
    * for its closed-POI alert) starts ScreenTask kind 14 on the disk executor. Any other id
    * reaches only the parent.
    */
   @Override public final void onPositiveBtnClick(int id, String tag, Object object)
   {
      super.onPositiveBtnClick(id, tag, object);
      if (id == 58800)
      {
         if (!isUnavailable())
         {
            if (inTripToggle != null)
            {
               disableInTripToggle();
               resetInTripToggle();
            }
         }
      }
      else if (id == 58900)
      {
         inTripButton.setWaiting(false);
      }
      else if (id == 59000) // "This POI seems to be closed on this day/time..."
      {
         AppExecutors.runOnDisk(new ScreenTask(this, 14));
      }
   }

   /**
    * Drops view references after the parent's cleanup. The in-trip toggle's inner text views,
    * labels and button are nulled before the toggle itself.
    */
   @Override public final void onDestroy()
   {
      super.onDestroy();
      sourceText = null;
      bookNowButton = null;
      locateOnMapButton = null;
      routeButton = null;
      translationTitleText = null;
      titleText = null;
      ratingBar = null;
      favoriteToggle = null;
      favoriteButton = null;
      hotelPriceText = null;
      perNightLayout = null;
      IconTextViewToggle toggle = inTripToggle;
      if (toggle != null)
      {
         toggle.instructionTextView = null;
         toggle.textOn = null;
         toggle.textOff = null;
         toggle.mainButton = null;
         toggle.iconTextView = null;
         inTripToggle = null;
      }
      inTripButton = null;
      viatorInfo = null;
   }
}
