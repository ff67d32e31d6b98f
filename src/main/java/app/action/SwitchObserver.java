/*
 * Routes each observed value to one screen, chosen by the integer kind fixed at construction.
 * onChanged casts the stored target and the incoming value to the types the matching branch
 * expects, then updates that screen's views, adapters or state. Most branches first ask
 * GuideUtilsKt whether the host fragment or activity is still usable, so values that arrive after
 * teardown are dropped. Work-progress branches pass the value through toWorkInfo so that both
 * androidx and app WorkInfo objects are accepted. If kind and target do not match, the first
 * change throws ClassCastException, and any kind outside 0 to 28 falls into the TowDateFragment
 * branch.
 */
package app.action;

import android.content.Context;
import android.database.Cursor;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.impl.b1_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.background.task.PoiPhotoFragment;
import app.calendar.DateRangeViews;
import app.callbacks.FilterRunnable;
import app.compat.ColorCompat;
import app.concurrent.AppExecutors;
import app.data.loading.LoadResult;
import app.dialog.GuideListDialog;
import app.dialogs3.GenericListFragment;
import app.events.MessageEvent;
import app.events.Navigator;
import app.expense.ExpenseEditFragment;
import app.factory2.ListState;
import app.filter3.FilterState;
import app.guide.GuideController;
import app.guide.category.CategoryListFragment;
import app.guide.ui.BaseProgressDialog;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.guides.NavigationHelper;
import app.handlers.EventHandler;
import app.journal2.JournalNoteEditDialog;
import app.locale.UserPrefs;
import app.location2.LocationDataFragment;
import app.map.offline.BaseMapFragment2;
import app.dratavan.GoogleMapBrowserFragment;
import app.dratavan.MapBrowserFragment2;
import app.dratavan.MapsforgeBrowserFragment;
import app.mapview.MapViewFragment;
import app.model2.TripGuideItem;
import app.notification.dialog.NotificationCenterDialog;
import app.pdf.PdfPagerAdapter;
import app.pdf.PdfPagerFragment;
import app.pdfload.PdfPageResult;
import app.poi.sync.DispatchRunnable;
import app.poi3.Poi;
import app.poi3.Review;
import app.poi3.Trip;
import app.reviews.RateReviewFragment;
import app.reviews.ReviewFragment;
import app.reviews.ReviewRequest;
import suggestion.SuggestionResult;
import ui.list.BaseListAdapter;
import app.sortfilter.ViewModelHolder;
import app.task.CursorTask;
import app.tasks.WorkInfo;
import app.tasks.WorkState;
import app.time.TimeUtils;
import app.transport.TransportFragment;
import app.location.work.TripWorkHelper;
import tripsearch.TripSearchFragment;
import app.util2.Analytics;
import app.util2.StringUtils;
import app.viewmodel6.Timestamps;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseNotificationActivity;
import com.velbevik.view.browse.map.guide.GuideBrowserMapActivity;
import com.velbevik.view.browse.map.nearaccommodation.GuideBrowserMapNearMyAccommodationActivity;
import com.velbevik.view.browse.map.onmyway.GuideBrowserMapOnMyWayActivity;
import com.velbevik.view.component.RatingTextView;
import com.velbevik.view.component.calendar.AddAccommodationTowDateFragment;
import com.velbevik.view.component.calendar.CreateItineraryTowDateFragment;
import com.velbevik.view.component.calendar.ItineraryGeniusTowDateFragment;
import com.velbevik.view.component.calendar.TowDateFragment;
import com.velbevik.view.component.police.TextViewStyleBase;
import com.velbevik.view.itinerary.genius.ItineraryGeniusActivity;
import com.velbevik.view.map.explorer.ExplorerMapFragment;
import com.velbevik.view.settings.info.GeneralInfoFragment;
import com.velbevik.view.travel.destination.document.TalbeVoActivity;
import com.velbevik.workers.BaseWorker;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import progress.WaitingDialogFragment;

import util.counter.Counter;

/**
 * Observer that forwards each change to the target selected by {@code kind}.
 */
public final class SwitchObserver implements Observer {
   /**
    * Selects the branch in onChanged; because it is final, one instance always serves the same
    * screen type.
    */
   public final int kind;
   /**
    * Must be the runtime type that the branch for kind casts to; nothing checks this until the
    * first value arrives.
    */
   public final Object target;

   /**
    * Arguments come in target-then-kind order and are stored without validation, so a wrong
    * pairing surfaces only in onChanged.
    */
   public SwitchObserver(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /** Work observers get androidx WorkInfo from WorkManager; the branches read app.tasks.WorkInfo. */
   private static WorkInfo toWorkInfo(Object value) {
      // Anything that is not an androidx WorkInfo, null included, is cast straight through, so a
      // null value stays null and the branches' own null checks still apply.
      return value instanceof androidx.work.WorkInfo ? WorkInfo.from((androidx.work.WorkInfo) value) : (WorkInfo) value;
   }

   @Override
   public final void onChanged(Object value) {
      // Every branch returns as soon as it is done, so no case falls through into the next.
      switch (this.kind) {
         case 0: {
            // The list is forwarded as is, with no availability or null check in this branch.
            GuideBrowserMapActivity activity = (GuideBrowserMapActivity) this.target;
            ArrayList list = (ArrayList) value;
            activity.submitPoiList(list);
            return;
         }
         case 1: {
            ItineraryGeniusActivity activity = (ItineraryGeniusActivity) this.target;
            FilterState state = (FilterState) value;
            // The filter is stored only while the activity is usable and the state reports itself
            // active; an inactive state leaves the previous itineraryHelper in place.
            if (!GuideUtilsKt.isFragmentActivityUnavailable(activity) && state.isActive()) {
               activity.itineraryHelper = state;
            }
            return;
         }
         case 2: {
            TransportFragment fragment = (TransportFragment) this.target;
            WorkInfo info = toWorkInfo(value);
            // Only a finished work state calls Navigator.show with code 815 and re-enables the
            // update button; unfinished states change nothing here.
            if (!GuideUtilsKt.isFragmentUnavailable(fragment) && TripWorkHelper.isFinished(info)) {
               Navigator.show(815, fragment.getActivity());
               fragment.updateButton.setEnabled(true);
            }
            return;
         }
         case 3: {
            ExpenseEditFragment fragment = (ExpenseEditFragment) this.target;
            WorkInfo info = toWorkInfo(value);
            if (!GuideUtilsKt.isFragmentUnavailable(fragment) && info != null) {
               WorkState state = info.state;
               // Success and every other finished state both refresh the shared ViewModelHolder
               // for welvoLin and hide the progress view. ENQUEUED and RUNNING show the
               // progress view, and other states leave it as it is.
               if (state == WorkState.SUCCEEDED) {
                  ((ViewModelHolder) GuideUtilsKt.obtainActivityViewModel(ViewModelHolder.class, fragment.getActivity())).postRefresh(fragment.welvoLin);
                  fragment.expenseProgress.setVisibility(8);
                  // Success and the other finished states also close the enclosing dialog, so the
                  // edit screen goes away whatever the work's outcome.
                  fragment.dismissParentDialog();
               } else if (state == WorkState.FAILED || state == WorkState.CANCELLED || state == WorkState.BLOCKED) {
                  ((ViewModelHolder) GuideUtilsKt.obtainActivityViewModel(ViewModelHolder.class, fragment.getActivity())).postRefresh(fragment.welvoLin);
                  fragment.expenseProgress.setVisibility(8);
                  fragment.dismissParentDialog();
               } else if (state == WorkState.ENQUEUED || state == WorkState.RUNNING) {
                  fragment.expenseProgress.setVisibility(0);
               }
            }
            return;
         }
         case 4: {
            BaseProgressDialog dialog = (BaseProgressDialog) this.target;
            WorkInfo info = toWorkInfo(value);
            if (!GuideUtilsKt.isFragmentUnavailable(dialog) && info != null) {
               WorkState state = info.state;
               // ENQUEUED shows the waiting dialog, SUCCEEDED hides it and dismisses this dialog,
               // and FAILED or CANCELLED hide it but keep this dialog open. RUNNING and BLOCKED
               // change nothing, so a waiting dialog shown earlier stays up.
               if (state == WorkState.ENQUEUED) {
                  WaitingDialogFragment.showDefault(dialog);
               } else if (state == WorkState.SUCCEEDED) {
                  WaitingDialogFragment.dismissIfShown(dialog);
                  dialog.dismiss();
               } else if (state == WorkState.FAILED || state == WorkState.CANCELLED) {
                  WaitingDialogFragment.dismissIfShown(dialog);
               }
            }
            return;
         }
         case 5: {
            TalbeVoActivity activity = (TalbeVoActivity) this.target;
            ListState state = (ListState) value;
            if (!activity.isFinishing() && state != null) {
               // isFinishing stops updates once the activity has begun closing. The items go to
               // the pager adapter together with a b1_2 callback built from the activity, the
               // state and 8.
               activity.pagerAdapter.submitList(state.items, new b1_2(activity, state, 8));
            }
            return;
         }
         case 6:
            ((BaseNotificationActivity) this.target).onCancelWorkChanged(toWorkInfo(value));
            return;
         case 7: {
            PoiPhotoFragment fragment = (PoiPhotoFragment) this.target;
            List list = (List) value;
            if (!GuideUtilsKt.isFragmentUnavailable(fragment) && list != null) {
               // The start index is 0 when autoAdvance is set and the last index otherwise. For
               // example, 5 photos with autoAdvance false open at index 4, and an empty list
               // passes -1. Clearing the flag afterwards makes later lists open at the end unless
               // autoAdvance is set again.
               fragment.pictureNavigator.setItems(fragment.autoAdvance ? 0 : list.size() - 1, list);
               fragment.autoAdvance = false;
            }
            return;
         }
         case 8: {
            GenericListFragment fragment = (GenericListFragment) this.target;
            WorkInfo info = toWorkInfo(value);
            // Only SUCCEEDED reloads; failed, cancelled or still-running work leaves the current
            // list untouched.
            if (!GuideUtilsKt.isFragmentUnavailable(fragment) && info != null && info.state == WorkState.SUCCEEDED) {
               fragment.reloadData();
            }
            return;
         }
         case 9: {
            EventHandler handler = (EventHandler) this.target;
            MessageEvent event = (MessageEvent) value;
            if (!GuideUtilsKt.isFragmentUnavailable(handler)) {
               // Codes 85 and 827 choose between the handler's two callbacks, and any other code
               // is ignored.
               if (MessageEvent.hasCode(event, 85)) {
                  handler.onPrimaryEvent();
               } else if (MessageEvent.hasCode(event, 827)) {
                  handler.onSecondaryEvent();
               }
            }
            return;
         }
         case 10: {
            GoogleMapBrowserFragment fragment = (GoogleMapBrowserFragment) this.target;
            Cursor cursor = (Cursor) value;
            // The previous pendingTask is passed to cancelAndRun along with the new CursorTask.
            // The returned handle replaces it, so the next cursor hands this one in turn.
            fragment.pendingTask = AppExecutors.cancelAndRun(new CursorTask(fragment, cursor, 10), fragment.pendingTask);
            return;
         }
         case 11: {
            MapsforgeBrowserFragment fragment = (MapsforgeBrowserFragment) this.target;
            Cursor cursor = (Cursor) value;
            // Same chaining as kind 10, kept in the future field instead of pendingTask.
            fragment.future = AppExecutors.cancelAndRun(new CursorTask(fragment, cursor, 11), fragment.future);
            return;
         }
         case 12: {
            MapBrowserFragment2 fragment = (MapBrowserFragment2) this.target;
            Cursor cursor = (Cursor) value;
            // No task starts until mapView exists, so cursors that arrive before it are dropped
            // rather than queued.
            if (fragment.mapView != null) {
               fragment.pendingTask = AppExecutors.cancelAndRun(new CursorTask(fragment, cursor, 12), fragment.pendingTask);
            }
            return;
         }
         case 13: {
            ReviewFragment fragment = (ReviewFragment) this.target;
            ReviewRequest request = (ReviewRequest) value;
            if (!GuideUtilsKt.isFragmentUnavailable(fragment) && request != null) {
               Poi poi = request.poi;
               fragment.locationId = poi.tripId;
               View view = fragment.getView();
               ((TextView) view.findViewById(R.id.titlePoiTV)).setText(poi.name);
               TextView categoryView = (TextView) view.findViewById(R.id.categoryTV);
               String categoryName = poi.categoryName;
               // A null category hides the category view instead of leaving stale text in it.
               if (categoryName != null) {
                  categoryView.setText(categoryName);
               } else {
                  categoryView.setVisibility(8);
               }

               ((TextView) view.findViewById(R.id.numberRatingTV))
                     .setText(poi.numberOfVotes > 0 ? poi.numberOfVotes + " " + fragment.getString(R.string.rating_s_) : "");
               // The vote line set just above reads, for 12 votes, "12 " followed by the rating_s_
               // string; for zero or fewer votes it is empty.
               RatingTextView ratingView = (RatingTextView) view.findViewById(R.id.ratingBarTV);
               // isSelected holds the show-rating column; without it, the bar keeps its previous value.
               if (poi.isSelected) {
                  ratingView.setRating(poi.rating);
               }

               // The skip-line view is shown for a saved request and hidden otherwise.
               fragment.skipLineView.setVisibility(request.isSaved ? 0 : 8);
               View reviewView = fragment.getView();
               Review review = request.reviewSettings;
               // Without a review, the already-reviewed block is hidden and the prompt block
               // shown. With one, the reverse happens, and the review text scrolls inside its
               // TextView.
               if (review == null) {
                  reviewView.findViewById(R.id.onUserAlreadyRateOrReviewLL).setVisibility(8);
                  reviewView.findViewById(R.id.noRateOrReviewLL).setVisibility(0);
               } else {
                  reviewView.findViewById(R.id.onUserAlreadyRateOrReviewLL).setVisibility(0);
                  TextView reviewTextView = (TextView) reviewView.findViewById(R.id.userReviewTV);
                  reviewTextView.setMovementMethod(new ScrollingMovementMethod());
                  reviewTextView.setText(review.reviewText);
                  // A review that hides its rating also hides the rating hint, not just the bar.
                  if (review.showRating) {
                     ((RatingTextView) reviewView.findViewById(R.id.userRatingBarTV)).setRating(review.rating);
                  } else {
                     reviewView.findViewById(R.id.userRatingBarTV).setVisibility(8);
                     reviewView.findViewById(R.id.yourRatingHintLL).setVisibility(8);
                  }

                  OffsetDateTime createdAt = review.createdAt;
                  // Pattern "MMM yyyy" prints an abbreviated month and a four-digit year in the
                  // default locale; a missing date clears the text.
                  if (createdAt == null) {
                     ((TextView) reviewView.findViewById(R.id.postedDateTV)).setText("");
                  } else {
                     ((TextView) reviewView.findViewById(R.id.postedDateTV))
                           .setText(DateTimeFormatter.ofPattern("MMM yyyy").format(createdAt));
                  }

                  reviewView.findViewById(R.id.noRateOrReviewLL).setVisibility(8);
               }
            }
            return;
         }
         case 14: {
            RateReviewFragment fragment = (RateReviewFragment) this.target;
            Review review = (Review) value;
            // The review is ignored unless all three views are bound and the fragment is still
            // usable.
            if (fragment.ratingBar != null && fragment.poiNameView != null && fragment.reviewEditText != null
                  && !GuideUtilsKt.isFragmentUnavailable(fragment)) {
               // A null review resets the form: rating hidden, empty title and text, and a bar
               // value of -1.
               if (review == null) {
                  fragment.showRating = false;
                  fragment.poiNameView.setText("");
                  fragment.ratingBar.setRating(-1.0F);
                  fragment.reviewEditText.setText("");
               } else {
                  fragment.showRating = review.showRating;
                  fragment.poiNameView.setText(review.reviewTitle);
                  if (review.showRating) {
                     fragment.ratingBar.setVisibility(0);
                     // The stored rating is floored at 0 and then lowered by one. A rating of 4
                     // shows as 3, and any negative rating shows as -1.
                     fragment.ratingBar.setRating(Math.max(0.0F, review.rating) - 1.0F);
                  } else {
                     fragment.ratingBar.setVisibility(8);
                  }

                  // Blank review text leaves whatever the edit field already holds, so text typed
                  // there is not wiped.
                  if (!StringUtils.isBlank(review.reviewText)) {
                     fragment.reviewEditText.setText(review.reviewText);
                  }
               }
            }
            return;
         }
         case 15: {
            GeneralInfoFragment fragment = (GeneralInfoFragment) this.target;
            LoadResult result = (LoadResult) value;
            // A null result shows the empty state and leaves any waiting dialog as it is.
            if (result == null) {
               fragment.showEmptyState();
            } else {
               WaitingDialogFragment.dismissIfShown(fragment);
               Context context = fragment.getContext();
               int resultType = result.resultType;
               // Types 1 and 2 open a web view rooted at the content directory, using the
               // description and note. Type 3 fills the list titled by the description. Type 4
               // opens a web view rooted at the base directory's files folder. Type 5 fills the
               // list titled by the title_key argument. Any other type only dismisses the waiting
               // dialog.
               if (resultType != 1 && resultType != 2) {
                  if (resultType == 3) {
                     String title = result.getDescription();
                     // Each branch reports the screen with the item's id, or with -1 when the
                     // result has no item.
                     Analytics.trackScreen(context, result.item != null ? result.item.id : -1, title);
                     fragment.adapter.submitList((List) result.items, null);
                     fragment.titleDescriptionView.setText(result.getDescription());
                  } else if (resultType == 4) {
                     String title = result.getDescription();
                     Analytics.trackScreen(context, result.item != null ? result.item.id : -1, title);
                     NavigationHelper.openWebView(result.getDescription(),
                           "file://" + StoragePaths.getInstance(context).getBaseDir() + "/files",
                           result.getDescription(), fragment.getActivity());
                  } else if (resultType == 5) {
                     String title = GuideUtilsKt.getStringOrDefault("title_key", "", fragment.getArguments());
                     Analytics.trackScreen(context, result.item != null ? result.item.id : -1, title);
                     fragment.adapter.submitList((List) result.items, null);
                     fragment.titleDescriptionView.setText(GuideUtilsKt.getStringOrDefault("title_key", "", fragment.getArguments()));
                  }
               } else {
                  String title = result.getDescription();
                  Analytics.trackScreen(context, result.item != null ? result.item.id : -1, title);
                  NavigationHelper.openWebView(StringUtils.nonNullOr(result.getDescription(), ""),
                        "file://" + StoragePaths.getInstance(context).getContentDir(),
                        StringUtils.nonNullOr(result.note, ""),
                        fragment.getActivity());
               }
            }
            return;
         }
         case 16: {
            TripSearchFragment fragment = (TripSearchFragment) this.target;
            // SearchRepository (a SuggestionLoader) posts its answers as SuggestionResult.
            SuggestionResult result = (SuggestionResult) value;
            // The result is dropped if the fragment is unusable or its RecyclerView is not bound
            // yet.
            if (!GuideUtilsKt.isFragmentUnavailable(fragment) && fragment.recyclerView != null && result != null) {
               ArrayList items = (ArrayList) result.items;
               boolean flag = result.flag;
               ((BaseListAdapter) fragment.adapter).submitList(items, new FilterRunnable(3, fragment, flag));
               int size = items.size();
               int selectedCount = result.selectedCount;
               int pastCount = result.pastCount;
               // Without a filterButton, only the list is updated and the search controls keep
               // their current visibility.
               if (fragment.filterButton != null) {
                  Context context = fragment.getContext();
                  // "_none_" is the default when no trip selection is stored; a blank value or
                  // "_none_" both count as no selection.
                  String selection = UserPrefs.getInstance(context).getString("BOOK_STAT_USER_SELEC", "_none_");
                  String searchString = UserPrefs.getInstance(context).getString("CURRENT_TRIP_SEARCH", "");
                  boolean selectionBlank = StringUtils.isBlank(selection);
                  boolean hasSelection = !selectionBlank && !"_none_".equalsIgnoreCase(selection);
                  // a search text or a partial trip selection counts as an active filter
                  boolean filtered = !(StringUtils.isBlank(searchString)
                        && (!hasSelection || selectedCount == -1 || selection.split(",").length == selectedCount));

                  // With a blank search, "filtered" is false when there is no selection, when
                  // selectedCount is -1, or when the comma-split selection size equals
                  // selectedCount. For example, selection "a,b,c" with selectedCount 3 is
                  // unfiltered, but with 2 it is filtered. The button turns light gray only when
                  // unfiltered, with no past trips or past trips included, and with a non-blank
                  // selection; otherwise it uses the main color.
                  fragment.filterButton.setTextColor(!filtered
                        && (pastCount <= 0 || UserPrefs.getInstance(context).getBoolean("BOOK_INCLUDE_PAST_TRIP", false))
                        && !selectionBlank
                        ? ColorCompat.getColor(context, R.drawable._txt_icon_light_gray_color)
                        : ColorCompat.getColor(context, R.drawable._txt_icon_button_main_color));
                  // With at most one selected item and no filter, the button shows only when past
                  // trips exist. The search row shows only for more than 2 items and otherwise
                  // goes INVISIBLE, keeping its space. Any other combination shows both.
                  if (selectedCount <= 1 && !filtered) {
                     fragment.filterButton.setVisibility(pastCount > 0 ? 0 : 8);
                     fragment.searchOnlyLayout.setVisibility(size > 2 ? 0 : 4);
                  } else {
                     fragment.filterButton.setVisibility(0);
                     fragment.searchOnlyLayout.setVisibility(0);
                  }

                  // The parent is hidden only when neither the button nor the search row is
                  // VISIBLE, so an INVISIBLE search row alone still hides it.
                  fragment.searchParent.setVisibility(fragment.filterButton.getVisibility() != 0
                        && fragment.searchOnlyLayout.getVisibility() != 0 ? 8 : 0);
               }
            }
            return;
         }
         case 17: {
            GuideBrowserMapNearMyAccommodationActivity activity = (GuideBrowserMapNearMyAccommodationActivity) this.target;
            ArrayList list = (ArrayList) value;
            // Same unchecked forwarding as kind 0, for the near-accommodation map.
            activity.submitPoiList(list);
            return;
         }
         case 18: {
            ExplorerMapFragment fragment = (ExplorerMapFragment) this.target;
            MessageEvent event = (MessageEvent) value;
            if (!GuideUtilsKt.isFragmentUnavailable(fragment) && MessageEvent.hasCode(event, 900)) {
               try {
                  // Only a child map under the tag CURRENT_FRAGMENT_MAP that is a BaseMapFragment2
                  // is replaced by a new MapViewFragment under the same tag. Any other child, or a
                  // missing one, is left as is. An exception from the transaction, such as
                  // committing after state has been saved, is swallowed, so the swap is simply
                  // skipped.
                  if (fragment.getChildFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP") instanceof BaseMapFragment2) {
                     MapViewFragment mapFragment = new MapViewFragment();
                     FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                     FragmentTransaction transaction = childFragmentManager.beginTransaction();
                     transaction.replace(R.id.map_fragment_container, mapFragment, "CURRENT_FRAGMENT_MAP");
                     transaction.commit();
                  }
               } catch (Exception ignored) {
               }
            }
            return;
         }
         case 19: {
            NotificationCenterDialog dialog = (NotificationCenterDialog) this.target;
            List list = (List) value;
            if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
               // The list is submitted only once both the adapter and loadingView are bound;
               // earlier deliveries are dropped, not queued.
               if (dialog.mAdapter != null && dialog.loadingView != null) {
                  dialog.mAdapter.submitList(list, new DispatchRunnable(dialog, 2));
               }
            }
            return;
         }
         case 20: {
            LocationDataFragment fragment = (LocationDataFragment) this.target;
            MessageEvent event = (MessageEvent) value;
            // Null events stop here, so onDataReady is only called with an event.
            if (!GuideUtilsKt.isFragmentUnavailable(fragment) && event != null) {
               fragment.onDataReady(event);
            }
            return;
         }
         case 21: {
            JournalNoteEditDialog dialog = (JournalNoteEditDialog) this.target;
            TripGuideItem item = (TripGuideItem) value;
            if (!GuideUtilsKt.isFragmentUnavailable(dialog) && dialog.saveButton != null) {
               // journalEntry is replaced even by null; a null item then gets the Save label and
               // the current time.
               dialog.journalEntry = item;
               // An undated item is labeled Add; a dated item or null is labeled Save.
               if (item != null && item.isUndated()) {
                  dialog.saveButton.setText(R.string.Add);
               } else {
                  dialog.saveButton.setText(R.string.Save);
               }

               if (item != null) {
                  String note = item.note;
                  if (note != null) {
                     // A null note keeps the text already in the field.
                     dialog.noteEditText.setText(note);
                  }
               }

               if (item != null) {
                  OffsetDateTime createdAt = item.createdAt;
                  if (createdAt != null) {
                     // The item's own creation time wins; otherwise the date views show the
                     // current time. Exactly one updateDateTimeViews call runs per usable
                     // delivery.
                     dialog.updateDateTimeViews(createdAt);
                     return;
                  }
               }

               dialog.updateDateTimeViews(OffsetDateTime.now());
            }
            return;
         }
         case 22: {
            GuideListDialog dialog = (GuideListDialog) this.target;
            MessageEvent event = (MessageEvent) value;
            // Only code 85 refreshes the logged-in label, sets the Logout text and reloads the
            // list.
            if (!GuideUtilsKt.isFragmentUnavailable(dialog) && MessageEvent.hasCode(event, 85)) {
               dialog.updateLoggedAsLabel();
               ((TextViewStyleBase) dialog.binding.c).setText(R.string.Logout);
               dialog.reloadData();
            }
            return;
         }
         case 23: {
            CategoryListFragment fragment = (CategoryListFragment) this.target;
            Counter counter = (Counter) value;
            if (!GuideUtilsKt.isFragmentUnavailable(fragment) && counter != null) {
               int code = counter.capacity;
               // Capacity 2 refreshes the list and then passes the controller a new Counter(1).
               // Capacities 1 and 3 only refresh, and any other value is ignored.
               if (code == 2) {
                  fragment.refresh();
                  GuideController.of(fragment.getActivity()).setSourceItem(new Counter(1));
               } else if (code == 1 || code == 3) {
                  fragment.refresh();
               }
            }
            return;
         }
         case 24: {
            PdfPagerFragment fragment = (PdfPagerFragment) this.target;
            PdfPageResult result = (PdfPageResult) value;
            // A null or unsuccessful result leaves both the loading view and the error view as
            // they are.
            if (result != null && result.success) {
               if (result != null && result.pageItems != null) {
                  fragment.errorView.setVisibility(8);
                  // The pages are those of the pdfArgs document, counted by the result, and the
                  // pager restarts at page 0.
                  fragment.viewPager.setAdapter(new PdfPagerAdapter(fragment.pdfArgs.documentId, result.pages,
                        fragment.getChildFragmentManager(), fragment.getLifecycle()));
                  fragment.updatePageNumber(0);
               } else {
                  fragment.errorView.setVisibility(0);
               }

               // The loading view is hidden for every successful result, whether or not pages
               // arrived.
               fragment.loadingView.setVisibility(8);
            }
            return;
         }
         case 25: {
            GuideBrowserMapOnMyWayActivity activity = (GuideBrowserMapOnMyWayActivity) this.target;
            ArrayList list = (ArrayList) value;
            activity.submitPoiList(list);
            return;
         }
         case 26: {
            AddAccommodationTowDateFragment fragment = (AddAccommodationTowDateFragment) this.target;
            Timestamps timestamps = (Timestamps) value;
            if (!GuideUtilsKt.isFragmentUnavailable(fragment) && timestamps != null) {
               OffsetDateTime rangeStart = timestamps.startsAt;
               // The range is applied only when both start and end are present; otherwise the
               // calendar keeps its current range.
               if (rangeStart != null) {
                  OffsetDateTime rangeEnd = timestamps.endsAt;
                  if (rangeEnd != null) {
                     fragment.calendarPresenter.setRange(timestamps.createdAt, timestamps.updatedAt,
                           rangeStart, rangeEnd, true, Boolean.TRUE);
                  }
               }
            }
            return;
         }
         case 27: {
            CreateItineraryTowDateFragment fragment = (CreateItineraryTowDateFragment) this.target;
            Trip trip = (Trip) value;
            // Without a trip date range, the calendar opens on a span from now to now plus 2 days.
            if (trip != null && trip.hasDateRange()) {
               fragment.calendarPresenter.setRange(null, null, trip.startDate, trip.endDate, true, Boolean.TRUE);
            } else {
               OffsetDateTime start = TimeUtils.now();
               fragment.calendarPresenter.setRange(null, null, start, start.plusDays(2L), true, Boolean.TRUE);
            }
            return;
         }
         case 28: {
            ItineraryGeniusTowDateFragment fragment = (ItineraryGeniusTowDateFragment) this.target;
            Trip trip = (Trip) value;
            // trip is replaced only when the new trip shares its template flag.
            if (Trip.haveSameTemplateFlag(fragment.trip, trip)) {
               fragment.trip = trip;
            }

            if (fragment.trip != null) {
               if (trip.hasDateRange()) {
                  LocalDateTime end = trip.endDate.toLocalDateTime();
                  LocalDateTime now = LocalDateTime.now();
                  // If TimeUtils.between(end, now) spans at least one full day, the calendar shows
                  // the trip's start and its end clamped against that start, in both range slots,
                  // with both flags false.
                  if (end != null && TimeUtils.between(end, now).toDays() >= 1L) {
                     OffsetDateTime start = trip.startDate;
                     OffsetDateTime clampedEnd = TimeUtils.clampTo(start, trip.endDate);
                     fragment.calendarPresenter.setRange(start, clampedEnd, start, clampedEnd, false, Boolean.FALSE);
                     return;
                  }
               }

               // The start is now clamped against the trip start, and the end is clamped against
               // that start. If the two come out equal, the end moves to start plus 2 days, giving
               // a two-day range with both flags true.
               OffsetDateTime start = TimeUtils.clampTo(OffsetDateTime.now(), trip.startDate);
               OffsetDateTime clampedEnd = TimeUtils.clampTo(start, trip.endDate);
               OffsetDateTime end = start != null && start.isEqual(clampedEnd) ? start.plusDays(2L) : clampedEnd;
               fragment.calendarPresenter.setRange(start, end, start, end, true, Boolean.TRUE);
            }
            return;
         }
         default: {
            TowDateFragment fragment = (TowDateFragment) this.target;
            FilterState state = (FilterState) value;
            // Kinds above 28, and negative kinds, land here as well.
            if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
               int stateKind = state.mode;
               // Mode 3 only toggles whether dates are enabled, treating a null flag as false.
               // Mode 2 first copies altStart and altEnd into the date view holder when it exists.
               // Every mode other than 3 then applies a non-null flag and the main dates.
               if (stateKind == 3) {
                  fragment.setDatesEnabled(Boolean.TRUE.equals(state.flag));
               } else {
                  if (stateKind == 2) {
                     OffsetDateTime fromDate = state.altStart;
                     OffsetDateTime toDate = state.altEnd;
                     DateRangeViews dateViews = fragment.dateViewHolder;
                     if (dateViews != null) {
                        dateViews.fromTime = fromDate;
                        dateViews.toTime = toDate;
                     }
                  }

                  Boolean datesEnabled = state.flag;
                  if (datesEnabled != null) {
                     fragment.setDatesEnabled(datesEnabled);
                  }

                  // setDates runs for every mode except 3, taking start, end and open from the
                  // state along with the fragment's context.
                  fragment.setDates(state.start, state.end, state.open, fragment.getContext());
               }
            }
            return;
         }
      }
   }
}
