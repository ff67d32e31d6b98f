/*
 * Serves as one LiveData observer class for many screens. The integer kind picks a branch that
 * casts the emitted value and the stored target to the types that branch expects, then updates
 * that target's views or state. Most branches return early when the target fragment is
 * unavailable, so emissions that arrive after a screen is gone are dropped. Kinds 1 and 2 use the
 * two private helpers, and any kind without its own case falls to the journal publish-button
 * branch.
 */
package app.guide.ui;

import app.tasks.WorkData;
import app.tasks.WorkState;
import app.tasks.WorkInfo;

import app.poi.ReviewInfo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.globus.cosmos.guides.R;
import com.velbevik.view.itinerary.load.ItineraryLoadActivity;
import com.velbevik.view.itinerary.suggested.FenvoLioActivity;
import com.velbevik.view.itinerary.userreview.UserReviewFragment;
import com.velbevik.view.map.locate.LocateMapActivity;
import com.velbevik.view.poi.items.pager.PoiCouponPagerFragment;
import com.velbevik.view.poi.items.pager.PoiPagerFragment;

import app.util2.UsageTracker;
import app.util2.AppUtils;

import app.chat3.ChatDialogFragment;
import app.chat4.ConversationDialog;

import trip.documents.DocumentItem;

import app.guide.poi.PoiDetailFragment;
import app.guide.state.GuidePageState;
import app.guide.utils.GuideUtilsKt;
import guide.state.GuideState;

import app.helpers2.TravelUtils;

import app.journal7.EditNoteFragment;
import app.journal8.JournalFragment;

import app.media.ErrorVisibilityListener;
import app.media.PlayerTask;
import app.media.VideoDocumentFragment;

import app.messages.BitmapLoader;

import app.poi.sync.DispatchRunnable;

import app.poi3.PictureRecord;
import app.poi3.Poi;

import app.pdf.PdfViewFragment;

import app.pdfpages.PdfPageResult;

import app.callback.SortKeyListener;

import app.concurrent.AppExecutors;

import app.search.model.SearchResultItem;

import app.task2.TaskRunner;

import app.trip.data.TripVisit;

import app.support.VideoPlayer;

import app.review.dialog.RateReviewDialog;

import app.deletion.DeleteTaskFactory;

import app.guide.article.MapDataTask;

import app.gesture.GestureHost;

import viewmodel.AppViewModel;
import viewmodel.BaseViewModel;

import visitorder.VisitOrderFragment;

import app.delayed.DelayedTask;

import app.api.ApiResponse;

import journal.model2.ListSnapshot;

import poi2.PoiFragment;

import java.util.ArrayList;
import java.util.List;

public final class ChangeObserver implements Observer {
	/**
	 * Chooses the branch in onChanged. The target's runtime type must match what that branch casts
	 * to, or the cast throws.
	 */
	public final int kind;
	public final Object target;

	public ChangeObserver(Object target, int key) {
		this.kind = key;
		this.target = target;
	}

	@Override
	public final void onChanged(Object value) {
		switch(kind) {
			// Follows a progress dialog's work. A cancelled state dismisses it. Mode 124 in the
			// progress data updates the bar and percentage text. A succeeded state dismisses it,
			// or with output mode 122 calls onCancelPressed first. Progress mode is checked before
			// success, so a SUCCEEDED info whose progress data carries mode 124 is treated as
			// progress.
			case 0: {
				// WorkManager hands on its own WorkInfo.
				WorkInfo workInfo = WorkInfo.from((androidx.work.WorkInfo) value);
				BaseProgressDialog self = (BaseProgressDialog) target;

				if(GuideUtilsKt.isFragmentUnavailable(self) || workInfo == null) {
					break;
				}

				final WorkState state = workInfo.state;
				final WorkData outData = workInfo.progress;

				if(state == WorkState.CANCELLED) {
					self.dismiss();
				}
				else if(outData.getInt("KEY_MODE", -1) == 124) {
					// Expects an Object[] of numbers, [max, progress]. Any other value leaves
					// progressArray null and the branch stops before touching the views.
					Object rawProgress = outData.values.get("BCD_51");
					double[] progressArray; // 0->max; 1->progress
					if(rawProgress instanceof Object[]) {
						Object[] rawValues = (Object[]) rawProgress;
						progressArray = new double[rawValues.length];
						for(int i = 0; i < rawValues.length; i++) {
							progressArray[i] = ((Number) rawValues[i]).doubleValue();
						}
					}
					else {
						progressArray = null;
					}

					if(GuideUtilsKt.isFragmentUnavailable(self) || self.progressBar == null || self.titleView == null || progressArray == null) {
						break;
					}
					self.progressBar.setMax((int) Math.round(progressArray[0]));
					self.progressBar.setProgress((int) Math.round(progressArray[1]));

					// The max(progress, |max/100|) floor keeps early updates from reading 0%: max
					// 200 with progress 0 gives max(0, 2) / 200 * 100 = 1, and progress 50 gives
					// 50 / 200 * 100 = 25.
					int percentage = (int) (Math.max(progressArray[1], Math.abs(progressArray[0] / 100.0)) / progressArray[0] * 100.0);

					self.titleView.setText(self.getContext().getString(R.string.arabic_number, percentage) + "%");

					// The bar and text stay hidden while the computed percentage is 0 and are
					// shown for any other value.
					if(percentage == 0) {
						self.progressBar.setVisibility(View.GONE);
						self.titleView.setVisibility(View.GONE);
					}
					else {
						self.progressBar.setVisibility(View.VISIBLE);
						self.titleView.setVisibility(View.VISIBLE);
					}
				}
				else if(state == app.tasks.WorkState.SUCCEEDED) {
					int outInt = workInfo.outputData.getInt("KEY_MODE", -1);

					switch(outInt) {
						// Output modes 125 and 121 just dismiss; any other mode leaves the dialog
						// open.
						case 125:
						case 121:
							self.dismiss();
							break;
						case 122:
							self.onCancelPressed();
							self.dismiss();
							break;
					}
				}
			}
			break;
			case 1: {
				itineraryLoadParser((ApiResponse) value);
			}
			break;
			case 2: {
				// REVIEW
				getTripRating((ReviewInfo) value);
			}
			break;
			// On success, the list source's repository is reloaded in the background with
			// MapDataTask code 9. While running, the refresh spinner is shown; no state here turns
			// it off.
			case 3: {
				// WorkManager hands on its own WorkInfo.
				WorkInfo workInfo = WorkInfo.from((androidx.work.WorkInfo) value);
				UserReviewFragment self = (UserReviewFragment) target;

				if(GuideUtilsKt.isFragmentUnavailable(self) || workInfo == null) {
					break;
				}

				final WorkState state = workInfo.state;

				if(state == app.tasks.WorkState.SUCCEEDED) {
					if(self.listController != null) {
						BaseViewModel viewModel = (BaseViewModel) ((AppViewModel) self.listController.source).getRepository(false);
						AppExecutors.submit(new MapDataTask(viewModel, null, 9));
					}
				}
				else if(state == app.tasks.WorkState.RUNNING) {
					if(self.swipeRefreshLayout != null) {
						self.swipeRefreshLayout.setRefreshing(true);
					}
				}
			}
			break;
			case 4: {
				GuideState data = (GuideState) value;
				VideoDocumentFragment self = (VideoDocumentFragment) target;
				ErrorVisibilityListener playerListener = self.errorListener;

				if(GuideUtilsKt.isFragmentUnavailable(self) || self.playerView == null || data == null) {
					break;
				}

				DocumentItem doc = data.item;
				VideoPlayer port = data.player;

				if(port == null) {
					break;
				}

				// The player currently in the view is detached first, whether or not a new one is
				// attached.
				BitmapLoader.detachPlayer(self.playerView.getPlayer());

				// A null document, or one whose id differs from this fragment's document, leaves
				// the view empty.
				if(doc == null || doc.documentId != self.document.documentId) {
					self.playerView.setPlayer(null);
				}
				else {
					// The same listener is registered through both addListener and attachListener
					// before the player is set. PlayerTask code 0 is posted so it runs on the
					// view's message queue after this call.
					port.addListener(playerListener);
					port.attachListener(playerListener);
					self.playerView.setPlayer(port);
					self.playerView.post(new PlayerTask(port, 0));
				}
			}
			break;
			case 5: {
				PdfPageResult result = (PdfPageResult) value;
				PdfViewFragment self = (PdfViewFragment) target;

				int fragmentIdNumFromTag = self.fragmentId;
				int pageIndexArg = self.pageIndex;

				// Drops cancelled, null or negative-index results and any result for a different
				// fragment id or page index, so a late render of another page never replaces this
				// one.
				if(result == null || result.cancelled || result.fragmentId != fragmentIdNumFromTag || result.pageIndex < 0 || result.pageIndex != pageIndexArg) {
					break;
				}

				Bitmap examinedBitmap = result.bitmap;

				if(GuideUtilsKt.isFragmentUnavailable(self) || self.pageView == null || self.zoomHelper == null) {
					break;
				}

				// A missing or recycled bitmap only hides the loading view and leaves the current
				// image as it is.
				if(examinedBitmap == null || examinedBitmap.isRecycled()) {
					self.loadingView.setVisibility(View.GONE);
				}
				else {
					try {
						self.pageView.setImageBitmap(examinedBitmap);
						GestureHost zoomHelper = self.zoomHelper;
						ImageView imageView = zoomHelper.getImageView();
						if(imageView != null) {
							// With zoom on, the view must use the MATRIX scale type, and the base
							// matrix is rebuilt from the new drawable. With zoom off, the extra
							// scale is reset and the display matrix is applied again.
							if(zoomHelper.zoomEnabled) {
								// zooming needs the matrix scale type
								ImageView.ScaleType scaleType = ImageView.ScaleType.MATRIX;
								if(!scaleType.equals(imageView.getScaleType())) {
									imageView.setScaleType(scaleType);
								}
								zoomHelper.updateBaseMatrix(imageView.getDrawable());
							}
							else {
								zoomHelper.scaleMatrix.reset();
								zoomHelper.setImageMatrix(zoomHelper.getDrawMatrix());
								zoomHelper.applyMatrix();
							}
						}
						self.loadingView.setVisibility(View.GONE);
					} catch(Throwable e) {
						UsageTracker.recordError("Memory issue while setImageBitmap ");
					}
				}
			}
			break;
			case 6:
				// Passes the chosen sort key to the factory's listener, if one is set.
				String sortingKey = (String) value;
				SortKeyListener sortKeyListener = (SortKeyListener) ((DeleteTaskFactory) target).listener;

				if(sortKeyListener != null) {
					sortKeyListener.onSortKeyChosen(sortingKey);
				}
				break;
			case 7: {
				GuidePageState data = (GuidePageState) value;
				ChatDialogFragment self = (ChatDialogFragment) target;

				if(GuideUtilsKt.isFragmentUnavailable(self)) {
					break;
				}

				self.pendingPicture = data.trip;
				// The last-read id is looked up for creatorId only when the state carries a trip;
				// otherwise titleText becomes null.
				self.titleText = self.pendingPicture == null ? null : self.pendingPicture.getLastReadMessageId(self.creatorId);
				self.unreadCount = data.page;

				ChatDialogFragment.updateEditButtonColor(self, data.isCoverShowing);

				// DelayedTask code 5 gets the same state and runs once the adapter has committed
				// the new list.
				self.adapter.submitList(data.data, new DelayedTask(this, data, 5));
			}
			break;
			case 8: {
				ArrayList coupons = (ArrayList) value;
				PoiCouponPagerFragment self = (PoiCouponPagerFragment) target;

				if(GuideUtilsKt.isFragmentUnavailable(self)) {
					break;
				}

				if(coupons == null) {
					break;
				}

				// The page-change callback is removed before the new list is submitted;
				// DispatchRunnable code 25 runs once that list is committed.
				self.pager.unregisterOnPageChangeCallback(self.pageChangeCallback);

				DispatchRunnable onListCommitted = new DispatchRunnable(this, 25);
				self.adapter.submitList(coupons, onListCommitted);
			}
			break;
			case 9: {
				ArrayList visits = (ArrayList) value;
				PoiPagerFragment self = (PoiPagerFragment) target;
				if(GuideUtilsKt.isFragmentUnavailable(self)) {
					break;
				}
				if(visits == null) {
					break;
				}
				self.pager.unregisterOnPageChangeCallback(self.pageChangeCallback);
				TripVisit currentVisit = null;
				// The sole item is captured only when the adapter holds exactly one visit, and it
				// goes to TaskRunner with the new list; otherwise currentVisit stays null.
				if(self.pagerAdapter.getItemCount() == 1) {
					currentVisit = (TripVisit) self.pagerAdapter.getItem(0);
				}
				self.pagerAdapter.submitList(visits, new TaskRunner(this, visits, currentVisit, 0));
			}
			break;
			case 10: {
				ArrayList visits = (ArrayList) value;
				VisitOrderFragment self = (VisitOrderFragment) target;

				if(GuideUtilsKt.isFragmentUnavailable(self)) {
					break;
				}
				if(self.adapter != null) {
					self.adapter.submitList(visits, null);
				}
			}
			break;
			case 11: {
				Poi data = (Poi) value;
				PoiDetailFragment self = (PoiDetailFragment) target;
				// Uses the fragment's own isUnavailable check, then reruns onPageSelected for its
				// current page so the new Poi is shown.
				if(!self.isUnavailable()) {
					self.poi = data;
					self.onPageSelected(self.num);
				}
			}
			break;
			case 12: {
				ListSnapshot data = (ListSnapshot) value;
				ConversationDialog self = (ConversationDialog) target;

				if(GuideUtilsKt.isFragmentUnavailable(self)) {
					break;
				}

				self.threadProvider = data.owner;
				// The same pattern as kind 7: the last-read id is looked up for userId only when
				// an owner is present.
				self.cachedId = self.threadProvider == null ? null : self.threadProvider.getLastReadMessageId(self.userId);
				self.attempts = data.page;

				ConversationDialog.updateGoToBottomColor(self, data.complete);

				self.adapter.submitList(data.items, new DelayedTask(this, data, 24));
				// A wall conversation shows the fixed wall label; any other shows the query, or an
				// empty string when it is null.
				if(data.owner != null && data.owner.isWall()) {
					self.currentSendNameView.setText(R.string.Chat_Wall);
				}
				else {
					self.currentSendNameView.setText(AppUtils.nonNullOr(data.query, ""));
				}
			}
			break;
			case 13: {
				List<WorkInfo> lists = (List<WorkInfo>) value;
				FenvoLioActivity self = (FenvoLioActivity) target;

				// Stops if the activity is finishing or no list arrived; an empty list only ends
				// refreshing.
				if(self.isFinishing() || lists == null) {
					break;
				}

				if(!lists.isEmpty()) {
					for(WorkInfo workInfo : lists) {
						// The first finished work in list order ends refreshing, reloads
						// itineraries and stops the loop, so later entries are not looked at.
						// ENQUEUED entries seen before it turn refreshing on, and RUNNING entries
						// change nothing.
						if(workInfo.state.isFinished()) {
							SwipeRefreshLayout refreshLayout = self.refreshLayout;
							if(refreshLayout != null) {
								refreshLayout.setRefreshing(false);
							}
							self.loadItineraries();
							workInfo.outputData.getInt("KEY_MODE", -1);
							break;
						}
						if(workInfo.state == app.tasks.WorkState.ENQUEUED) {
							SwipeRefreshLayout refreshLayout = self.refreshLayout;
							if(refreshLayout != null) {
								refreshLayout.setRefreshing(true);
							}
						}
					}
				}
				else {
					SwipeRefreshLayout refreshLayout = self.refreshLayout;
					if(refreshLayout != null) {
						refreshLayout.setRefreshing(false);
					}
				}
			}
			break;
			case 14: {
				SearchResultItem result = (SearchResultItem) value;
				PoiFragment fragment = (PoiFragment) target;
				if(GuideUtilsKt.isFragmentUnavailable(fragment) || fragment.mapView == null) {
					break;
				}
				if(result != null) {
					// Result id 1 is handled by onKeyEvent with the result's priority, and a false
					// return shows the outside-map-boundaries toast. Any other id goes to
					// onSearchResult. Both calls are told whether the host is a LocateMapActivity.
					if(result.id == 1) {
						boolean found = fragment.onKeyEvent(result.priority, fragment.getActivity() instanceof LocateMapActivity);
						if(!found) {
							TravelUtils.showToastResource(R.string.This_location_is_outside_the_map_boundaries, fragment.getActivity(), 0);
						}
					}
					else {
						fragment.onSearchResult(result.searchResult, fragment.getActivity() instanceof LocateMapActivity);
					}
				}
			}
			break;
			case 15: {
				PictureRecord data = (PictureRecord) value;
				EditNoteFragment self = (EditNoteFragment) target;
				if(GuideUtilsKt.isFragmentUnavailable(self)) {
					break;
				}
				// A null record closes the editor; otherwise the note, its caption (or "") and its
				// timestamp labels are filled in.
				if(data == null) {
					self.dismiss();
				}
				else {
					self.note = data;
					self.noteText.setText(AppUtils.nonNullOr(data.caption, ""));
					self.updateLabels(data.getTimestamp());
				}
			}
			break;
			// Covers every kind without its own case. The publish button shows only outside edit
			// mode and when new notes exist.
			default: {
				Boolean newNotesExist = (Boolean) value;
				JournalFragment self = (JournalFragment) target;

				if(GuideUtilsKt.isFragmentUnavailable(self) || self.publishButton == null) {
					break;
				}

				self.publishButton.setVisibility(
						(!self.editMode && newNotesExist ?
								View.VISIBLE :
								View.GONE));
			}
			break;
		}
	}

	/**
	 * Serves kind 2. The presenter field is set even when data is null; in that case the rating
	 * becomes -1 and the name is cleared, but the review text is not changed.
	 */
	private void getTripRating(ReviewInfo data) {
		RateReviewDialog self = (RateReviewDialog) target;

		if(GuideUtilsKt.isFragmentUnavailable(self)) {
			return;
		}

		self.reviewPresenter = data;
		if(data == null) {
			self.ratingBar.setRating(-1.0f);
			self.poiNameView.setText("");
		}
		else {
			// The stored rating is shifted down by one after negatives are clamped to 0: rating 4
			// shows 3, and rating -2 shows -1.
			self.ratingBar.setRating(Math.max(0.0f, data.rating) - 1.0f);
			self.reviewEditText.setText(AppUtils.nonNullOr(data.text, ""));
			self.poiNameView.setText(AppUtils.nonNullOr(data.name, ""));
		}
	}

	/**
	 * Serves kind 1. Refreshing always stops first. Error code 580 logs the user out and skips the
	 * list update.
	 */
	private void itineraryLoadParser(ApiResponse data) {
		ItineraryLoadActivity self = (ItineraryLoadActivity) target;
		if(GuideUtilsKt.isFragmentActivityUnavailable(self)) {
			return;
		}

		self.refreshLayout.setRefreshing(false);

		if(data != null && data.hasErrorCode(580)) {
			self.logout();
		}
		else {
			final boolean success = ApiResponse.isSuccessful(data);

			// The empty view is hidden only for a successful response with a non-empty list.
			if(success && !AppUtils.isEmptyList((List<?>) data.data)) {
				self.emptyView.setVisibility(View.GONE);
			}
			else {
				self.emptyView.setVisibility(View.VISIBLE);
			}
			// A null response still submits an empty list, so any old trips are cleared.
			// DispatchRunnable code 0 runs once that list is committed.
			self.tripAdapter.submitList(data == null ? new ArrayList<>() : (List) data.data, new DispatchRunnable(this, 0));
		}
	}
}
