/*
 * Applies LiveData updates to the itinerary fragment, with kind choosing which stream an instance
 * handles and how it casts the value. The streams carry a pending count, the locked flag, loaded
 * view state, date tabs, pager pages, the accommodation status item, the current Trip and a toggle
 * state. The kinds share the fragment's fields: kind 6 stores itineraryState, which kinds 1, 3 and
 * 4 read, and kind 1 stores isRefreshing, which kind 6 passes to MultiModeTask. Kinds 0, 2, 4, 5
 * and default act without the isFragmentUnavailable check that kinds 1, 3 and 6 make.
 */
package itinerary2;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;

import app.itinerary.action.ObjectHolder;
import app.concurrent.AppExecutors;
import app.dates.CallbackTask;
import app.dates.DateAdapter;
import app.guide.utils.GuideUtilsKt;
import app.context.ContextViewModelFactory;
import app.state5.AppContextViewModel;
import app.state5.ViewState;
import pagertasks.DelayedTask;
import paging.PageCallback;
import app.poi3.Trip;
import app.state6.StatusItem;
import app.task.ActionTask;
import app.state3.ToggleState;
import app.context.ContextHolder;
import app.transport.MultiModeTask;

import com.globus.cosmos.guides.R;
import com.velbevik.view.itinerary.ItineraryFragment;

import java.util.ArrayList;

public final class ItineraryFragmentObserver implements Observer {
	public final int kind;
	public final ItineraryFragment fragment;

	public ItineraryFragmentObserver(ItineraryFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object value) {
		switch (kind) {
			case 0: {
				Integer count = (Integer) value;
				ItineraryFragment fragment = this.fragment;
				fragment.getClass();
				fragment.pendingCount = count;
				return;
			}
			case 1: {
				// Unboxing throws NullPointerException if the LiveData emits null.
				boolean isLocked = (boolean) (Boolean) value;
				ItineraryFragment itineraryFragment = this.fragment;
				if (!GuideUtilsKt.isFragmentUnavailable(itineraryFragment)) {
					itineraryFragment.isRefreshing = isLocked;
					if (isLocked) {
						itineraryFragment.topBarLayout.setVisibility(View.GONE);
						itineraryFragment.topBannerEdit.setVisibility(View.VISIBLE);
						ObjectHolder objectHolder = itineraryFragment.visitAccommodationHelper;
						// Runs only while the holder's flag is false and sets it, so repeated
						// locks do not bind the status item again. A null item is still bound;
						// only a non-null item whose key is not -88 is marked active first.
						if (!objectHolder.flag) {
							objectHolder.flag = true;
							StatusItem statusItem = (StatusItem) objectHolder.store;
							if (statusItem != null && statusItem.primaryKey != -88) {
								statusItem.active2 = true;
							}
							objectHolder.bindItem(statusItem, true);
						}
					} else {
						// Leaving the locked state shows the normal bar again and reruns
						// MultiModeTask for the current trip with false.
						itineraryFragment.topBarLayout.setVisibility(View.VISIBLE);
						itineraryFragment.topBannerEdit.setVisibility(View.GONE);
						ContextViewModelFactory loadingViewModel = itineraryFragment.loadingViewModel;
						Trip trip = itineraryFragment.itineraryState;
						ContextHolder transportViewModel = (ContextHolder) loadingViewModel.getRepository(false);
						transportViewModel.getClass();
						AppExecutors.runDual(new MultiModeTask(transportViewModel, trip, false, 6));
					}

					// Both branches re-render the itinerary view model's current state through
					// onItineraryLoaded, the same path kind 2 uses.
					itineraryFragment.onItineraryLoaded((ViewState) ((AppContextViewModel) itineraryFragment.itineraryViewModel.getRepository(false)).getState());
				}
				return;
			}
			case 2: {
				ItineraryFragment itineraryFragment = this.fragment;
				itineraryFragment.onItineraryLoaded((ViewState) value);
				return;
			}
			case 3: {
				ArrayList tabs = (ArrayList) value;
				ItineraryFragment itineraryFragment = this.fragment;
				if (!GuideUtilsKt.isFragmentUnavailable(itineraryFragment) && itineraryFragment.itineraryState != null) {
					// Zero or one tab hides the strip; for example 1 tab gives GONE and 2 give
					// VISIBLE.
					itineraryFragment.tabsRecyclerView.setVisibility(tabs.size() <= 1 ? View.GONE : View.VISIBLE);
					// The pager position is read before submitting and handed to the commit
					// callback, which AsyncListDiffer runs after the new list is applied.
					int currentItem = itineraryFragment.viewPager.getCurrentItem();
					DateAdapter dateAdapter = itineraryFragment.tabsAdapter;
					boolean isTemplate = itineraryFragment.itineraryState.isTemplate;
					PageCallback pageCallback = new PageCallback(currentItem, 3, itineraryFragment);
					// Set before submitList, so rows bound from the new list see the template
					// flag.
					dateAdapter.useAltLayout = isTemplate;
					dateAdapter.differ.submitList(tabs, new CallbackTask(dateAdapter, currentItem, pageCallback, 0));
					return;
				}
				return;
			}
			case 4: {
				ArrayList list = (ArrayList) value;
				ItineraryFragment itineraryFragment = this.fragment;
				// The backPressListener page callback is unregistered before the pages change;
				// DelayedTask kind 16 runs after the differ commits the list.
				itineraryFragment.viewPager.unregisterOnPageChangeCallback(itineraryFragment.backPressListener);
				itineraryFragment.pagerAdapter.differ.submitList(list, new DelayedTask(itineraryFragment, list, 16));
				// The date tabs follow the pages: ActionTask kind 5 labels each day of the trip.
				AppExecutors.runDual(new ActionTask(itineraryFragment.tripGeniusViewModel.getRepository(false), list, itineraryFragment.itineraryState, 5));
				return;
			}
			case 5: {
				StatusItem statusItem = (StatusItem) value;
				ItineraryFragment itineraryFragment = this.fragment;
				// ConstraintSet sides 3, 4 and 7 are TOP, BOTTOM and END, and 0 is the parent id.
				// A non-null item with a key other than -88 pins the fab column's top and bottom
				// to the accommodation layout's top and its end to the parent. Otherwise both
				// vertical anchors are cleared and the fab sits one default margin above the
				// pager's bottom.
				if (statusItem != null && statusItem.primaryKey != -88) {
					ConstraintLayout parent = (ConstraintLayout) itineraryFragment.getView();
					ConstraintSet cs = new ConstraintSet();
					cs.clone(parent);
					cs.connect(R.id.mainFABLL, 4, R.id.visitAccommodationParentLayout, 3, 0);
					cs.connect(R.id.mainFABLL, 7, 0, 7, (int) itineraryFragment.getResources().getDimension(R.dimen.md_default_margin));
					cs.connect(R.id.mainFABLL, 3, R.id.visitAccommodationParentLayout, 3, 0);
					cs.applyTo(parent);
				} else {
					ConstraintLayout parent = (ConstraintLayout) itineraryFragment.getView();
					ConstraintSet cs = new ConstraintSet();
					cs.clone(parent);
					cs.clear(R.id.mainFABLL, 4);
					cs.clear(R.id.mainFABLL, 3);
					cs.connect(R.id.mainFABLL, 4, R.id.viewpager, 4, (int) itineraryFragment.getResources().getDimension(R.dimen.md_default_margin));
					cs.connect(R.id.mainFABLL, 7, 0, 7, (int) itineraryFragment.getResources().getDimension(R.dimen.md_default_margin));
					cs.applyTo(parent);
				}

				// In both layouts the item is bound with false, unlike the true used in kind 1.
				itineraryFragment.visitAccommodationHelper.bindItem(statusItem, false);
				return;
			}
			case 6: {
				Trip state = (Trip) value;
				if (state != null) {
					ItineraryFragment itineraryFragment = this.fragment;
					// A trip applies only when the fragment is available, its view exists and
					// haveSameTemplateFlag accepts the stored and the new trip.
					if (!GuideUtilsKt.isFragmentUnavailable(itineraryFragment) && Trip.haveSameTemplateFlag(itineraryFragment.itineraryState, state) && itineraryFragment.getView() != null) {
						if (itineraryFragment.mapIcon != null) {
							itineraryFragment.mapIcon.setVisibility(state.hasVisitInCurrentDay ? View.VISIBLE : View.GONE);
						}

						// This must be computed before itineraryState is overwritten, because it
						// compares the old trip with the new one.
						boolean isTemplate = Trip.hasChangedUpdate(itineraryFragment.itineraryState, state);
						itineraryFragment.itineraryState = state;
						if (isTemplate) {
							// The first change builds a single page for the current day, clamped
							// to at least 1 (currentDayNumber 0 gives page 1). Later changes save
							// the selection in stateViewModel instead.
							if (itineraryFragment.isFirstLoad) {
								itineraryFragment.isFirstLoad = false;
								ArrayList<Integer> list = new ArrayList<>();
								list.add(Math.max(1, state.currentDayNumber));
								itineraryFragment.pagerAdapter.differ.submitList(list, new DelayedTask(itineraryFragment, state, 17));
							} else {
								itineraryFragment.stateViewModel.saveSelection(state);
							}

							// After either branch, ActionTask kind 18 runs with the view model and
							// its context.
							AppContextViewModel itineraryViewModel = (AppContextViewModel) itineraryFragment.itineraryViewModel.getRepository(false);
							Context context = itineraryViewModel.context;
							AppExecutors.runDual(new ActionTask(itineraryViewModel, state, context, 18));
						}

						// MultiModeTask runs for every accepted trip, changed or not, with the
						// lock flag that kind 1 stored.
						ContextViewModelFactory transportViewModel = itineraryFragment.loadingViewModel;
						boolean isLockedTravel = itineraryFragment.isRefreshing;
						ContextHolder viewModel = (ContextHolder) transportViewModel.getRepository(false);
						viewModel.getClass();
						AppExecutors.runDual(new MultiModeTask(viewModel, state, isLockedTravel, 6));
					}
				}

				return;
			}
			default: {
				ToggleState activityState = (ToggleState) value;
				ItineraryFragment itineraryFragment = this.fragment;
				if (activityState != null) {
					// Only a toggle that is neither pending nor ready starts ItineraryActionTask
					// in the background with its index; every other combination refreshes the trip
					// presenter. A null value does nothing.
					if (!activityState.pending && !activityState.ready) {
						int number = activityState.index;
						AppExecutors.runBackground(new ItineraryActionTask(itineraryFragment, number, 3));
					} else {
						itineraryFragment.tripPresenter.refreshRepository();
					}
				}
			}
		}
	}
}
