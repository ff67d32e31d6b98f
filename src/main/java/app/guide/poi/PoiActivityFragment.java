/*
 * Shows the detail page of an activity-type POI. bindViews looks up the views once and wires their
 * click listeners, waiting task and list adapters. onCreate reads the mode values from the
 * arguments. onPageSelected fills the views from the current poi and then starts a background
 * ScreenTask. Contact rows, booking info and the route and map buttons are shown or hidden for
 * each POI, so the same views serve every POI. onDestroy drops the view references and clears both
 * contact helpers, and onPageSelected relies on the views and contactInfoHelper that bindViews
 * sets up.
 */
package app.guide.poi;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.google.android.flexbox.FlexboxLayout;
import com.velbevik.view.component.police.WaitingButton;

import app.poi3.Poi;
import app.util2.AppUtils;
import poi.contact.PoiContactClickListener;
import app.talbevo.TalbeVoCallback;
import app.adapter.MultiTypeAdapter;
import app.cosmos.util.RecyclerSetup;
import app.util3.WebUtils;
import itinerary.DayActions;
import itinerary3.ItineraryRowAdapter;
import app.concurrent.AppExecutors;
import app.guide.loader.ScreenTask;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.PoiDialogTask;

public class PoiActivityFragment extends PoiDetailFragment
{
   /**
    * Bound to the page's root view in bindViews. onPageSelected points it at the current poi and
    * uses its first, second and third views for the phone, email and homepage rows.
    */
   public PoiContactClickListener contactInfoHelper;
   /**
    * Created only for reviewable POIs and bound to the root view and that POI. It stays null until
    * the first reviewable POI is shown.
    */
   public PoiContactClickListener extraInfoHelper;
   public TextView titleText;
   public TextView categoryText;
   public FlexboxLayout tagLayout;
   public TextView contactInfoText;
   public View contactInfoRow;
   public WaitingButton bookingInfoButton;
   public TextView bookingInfoText;
   public TextView visitCallTitleText;
   public TextView visitEmailTitleText;
   public TextView visitWebsiteTitleText;
   public View locateOnMapButton;
   public View routeButton;
   public RecyclerView linkedPoiList;
   public RecyclerView visitDocumentList;
   public View relatedPoiRow;
   public View visitDocumentRow;
   /**
    * Created in the constructor, before bindViews, because bindViews hands it to the linked POI
    * adapter.
    */
   public DayActions linkedPoiListener;
   public MultiTypeAdapter visitDocumentAdapter;
   public ItineraryRowAdapter linkedPoiAdapter;

   public PoiActivityFragment()
   {
      linkedPoiListener = new DayActions(this, 3);
   }

   @Override public final int getLayoutRes()
   {
      return R.layout.guide_html_poi_activity_type;
   }

   @Override public final void bindViews(View v, int poiMode)
   {
      super.bindViews(v, poiMode);
      bookingInfoButton = v.findViewById(R.id.bookingInfoLL);
      // The booking info button runs TalbeVoCallback with kind 3.
      bookingInfoButton.setWaitingTask(new TalbeVoCallback(this, 3));
      bookingInfoText = v.findViewById(R.id.bookingInfoTV);
      titleText = v.findViewById(R.id.titlePoiTV);
      categoryText = v.findViewById(R.id.categoryTV);
      locateOnMapButton = v.findViewById(R.id.locateOnMapBtn);
      locateOnMapButton.setOnClickListener(this);
      routeButton = v.findViewById(R.id.routeBtn);
      routeButton.setOnClickListener(this);
      contactInfoText = v.findViewById(R.id.contactInfo);
      contactInfoRow = v.findViewById(R.id.contactInfoInc);
      contactInfoHelper = new PoiContactClickListener(v, getChildFragmentManager());
      relatedPoiRow = v.findViewById(R.id.poiRelatedRow);
      // The related POI row and the visit document row both start hidden, and nothing in this
      // class shows them again.
      relatedPoiRow.setVisibility(View.GONE);
      linkedPoiList = v.findViewById(R.id.linkedPoiRV);
      RecyclerSetup.setup(linkedPoiList, false, 5, linkedPoiList.getContext());
      linkedPoiAdapter = new ItineraryRowAdapter(linkedPoiListener, 1);
      linkedPoiList.setAdapter(linkedPoiAdapter);
      visitDocumentRow = v.findViewById(R.id.visitDocumentRow);
      visitDocumentRow.setVisibility(View.GONE);
      visitDocumentList = v.findViewById(R.id.visitDocumentRV);
      RecyclerSetup.setup(visitDocumentList, false, 36, visitDocumentList.getContext());
      visitDocumentAdapter = new MultiTypeAdapter(new TaggedValue(this, 1), 10);
      visitDocumentList.setAdapter(visitDocumentAdapter);
      tagLayout = v.findViewById(R.id.tagFL);
      visitCallTitleText = v.findViewById(R.id.visitCallTitleTV);
      visitEmailTitleText = v.findViewById(R.id.visitEmailTitleTV);
      visitWebsiteTitleText = v.findViewById(R.id.visitWebsiteTitleTV);
      // Activity pages show the whole description with no line cap, and the picture target gets no
      // click listener.
      descriptionTV.setMaxLines(Integer.MAX_VALUE);
      ((View) pictureHolder.target).setOnClickListener(null);
   }

   /**
    * A click on the attraction picture opens a POI dialog through PoiDialogTask kind 2 on the disk
    * executor, but only while the fragment is available. Any other view id goes to the parent
    * handler, and a null view is ignored.
    */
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
    * Expects poi to be set, since poi.isValid() and other poi fields are read before any null
    * check.
    */
   @Override public final void onPageSelected(int pos)
   {
      loadPicture(poi);
      updateCommentText();
      setDescriptionExpanded(true);
      // isOwner mirrors poi.isValid(). When it is false, the route and map buttons are hidden and
      // disabled; when it is true, they are shown and enabled.
      isOwner = poi.isValid();
      if (routeButton != null)
      {
         routeButton.setVisibility(isOwner ? View.VISIBLE : View.GONE);
         routeButton.setEnabled(isOwner);
      }
      if (locateOnMapButton != null)
      {
         locateOnMapButton.setVisibility(isOwner ? View.VISIBLE : View.GONE);
         locateOnMapButton.setEnabled(isOwner);
      }
      contactInfoHelper.poi = poi;
      AppUtils.setTextOrHide(titleText, poi.name);
      AppUtils.setTextOrHide(categoryText, poi.categoryName);
      contactInfoHelper.firstView.setVisibility(!AppUtils.isBlank(poi.phone) ? View.VISIBLE : View.GONE);
      contactInfoHelper.thirdView.setVisibility(AppUtils.isHttpUrl(poi.homepage) ? View.VISIBLE : View.GONE);
      contactInfoHelper.secondView.setVisibility(poi.email != null && poi.email.length() > 3 ? View.VISIBLE : View.GONE);
      if (poi.isReviewable)
      {
         // Created for each reviewable POI shown and reused while the page keeps the same POI.
         if (extraInfoHelper == null || extraInfoHelper.poi != poi)
         {
            // The helper is kept only while extraInfoHelper.poi is this same object (identity, not
            // equals). Otherwise the old helper's views are cleared before a new helper replaces
            // it.
            if (extraInfoHelper != null)
               extraInfoHelper.clearViews();
            extraInfoHelper = new PoiContactClickListener(getView(), poi, getChildFragmentManager());
         }
         // Runs with Boolean.FALSE on every page selection, whether the helper is new or reused.
         extraInfoHelper.updateRateLabel(Boolean.FALSE);
      }
      if (bookingInfoButton != null)
      {
         // Booking info shows when the POI has booking info or a non-blank booking URL. Its label
         // comes from getCategoryLabelRes for the POI's subject id and type, and it is only set
         // while the button is visible.
         boolean condition = poi.hasBookingInfo || !AppUtils.isBlank(poi.bookingUrl);
         bookingInfoButton.setVisibility(condition ? View.VISIBLE : View.GONE);
         if (condition)
         {
            bookingInfoText.setText(PoiDetailFragment.getCategoryLabelRes(poi.subjectId, poi.subjectType));
         }
      } // if (bookingInfoButton != null)
      // In poiMode 141000 the nearby section is left as it was. Any other mode sets it from
      // poi.isOpenNow.
      if (poiMode != 141000)
      {
         setNearbyVisible(poi.isOpenNow);
      }
      if (poi != null)
      {
         visitCallTitleText.setText(poi.phone);
         visitEmailTitleText.setText(poi.email);
         // The website label shows the host that WebUtils.extractHost takes from the homepage, not
         // the full URL.
         visitWebsiteTitleText.setText(WebUtils.extractHost(poi.homepage, true));
         if (contactInfoText != null && contactInfoRow != null)
         {
            Spanned descriptionText = getDescriptionText();
            // The description text fills the contact info row. A null result hides both the row
            // and the text view.
            if (descriptionText == null)
            {
               contactInfoRow.setVisibility(View.GONE);
               contactInfoText.setVisibility(View.GONE);
            }
            else
            {
               contactInfoText.setText(descriptionText);
               contactInfoRow.setVisibility(View.VISIBLE);
               contactInfoText.setVisibility(View.VISIBLE);
            }
         }
      } // if (poi != null)
      // The previous loadTask is handed to cancelAndRun, and the returned task takes its place.
      // loadTask therefore refers to the newest ScreenTask (kind 20) for this pos.
      loadTask = AppExecutors.cancelAndRun(new ScreenTask(this, pos, 20), loadTask);
   }

   @Override public final void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      Bundle args = getArguments();
      // Without arguments the defaults are 1, 1 and 1000. With arguments, a missing key yields 0
      // because Bundle.getInt defaults to 0. For example, a bundle holding only period=2 gives
      // refreshCount 2, layoutMode 0 and poiMode 0.
      refreshCount = args == null ? 1 : args.getInt("period");
      layoutMode = args == null ? 1 : args.getInt("dayNumber");
      poiMode = args == null ? 1000 : args.getInt("mode_poi_dialog");
   }

   /**
    * Releases views and helpers after the parent's cleanup. The contact helper's own views,
    * fragment manager and poi are nulled too, and the tag layout loses its child views before its
    * reference is dropped.
    */
   @Override public final void onDestroy()
   {
      super.onDestroy();
      if (contactInfoHelper != null)
      {
         contactInfoHelper.thirdView = null;
         contactInfoHelper.firstView = null;
         contactInfoHelper.secondView = null;
         contactInfoHelper.fragmentManager = null;
         contactInfoHelper.poi = null;
         contactInfoHelper = null;
      }
      relatedPoiRow = null;
      contactInfoRow = null;
      locateOnMapButton = null;
      routeButton = null;
      titleText = null;
      categoryText = null;
      contactInfoText = null;
      bookingInfoButton = null;
      bookingInfoText = null;
      if (tagLayout != null)
      {
         tagLayout.removeAllViews();
         tagLayout = null;
      }
      if (extraInfoHelper != null)
      {
         extraInfoHelper.clearViews();
         extraInfoHelper = null;
      }
      visitCallTitleText = null;
      visitEmailTitleText = null;
      visitWebsiteTitleText = null;
      linkedPoiListener = null;
      linkedPoiList = null;
      linkedPoiAdapter = null;
      visitDocumentList = null;
      visitDocumentAdapter = null;
      visitDocumentRow = null;
   }
}
