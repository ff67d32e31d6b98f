/*
 * One object serves the itinerary fragment as fab click callback, activity result callback and tab
 * listener. A fab click passes the clicked view's id to onFabMenuClick. An activity result
 * refreshes the trip presenter's repository only on RESULT_OK, with a presenter present and the
 * fragment available. Selecting a tab scrolls the tab strip to that index and moves the pager to
 * the same page without animation.
 */
package itinerary2;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.velbevik.view.itinerary.ItineraryFragment;

import dates.TabSelectedListener;
import app.events.FabClickCallback;
import app.guide.utils.GuideUtilsKt;

public final class ItineraryFragmentCallbacks implements FabClickCallback,
		ActivityResultCallback<Object>,
		TabSelectedListener {
	public final ItineraryFragment fragment;

	public ItineraryFragmentCallbacks(ItineraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		ItineraryFragment fragment = this.fragment;
		fragment.getClass();
		fragment.onFabMenuClick(view.getId());
		return;
	}

	@Override
	public void onActivityResult(Object result) {
		app.pending.ActivityResult activityResult = (app.pending.ActivityResult) result;
		ItineraryFragment fragment = this.fragment;
		fragment.getClass();
		if (activityResult.resultCode == Activity.RESULT_OK && fragment.tripPresenter != null
				&& !GuideUtilsKt.isFragmentUnavailable(fragment)) {
			fragment.tripPresenter.refreshRepository();
		}
		return;
	}

	@Override
	public void onTabSelected(int index) {
		ItineraryFragment fragment = this.fragment;
		fragment.tabsRecyclerView.scrollToPosition(index);
		fragment.viewPager.setCurrentItem(index, false);
	}
}
