/*
 * Observer that applies each emitted value to a MyItineraryFragment: in mode 0 the value is a
 * Trip, and in any other mode it is a FilterState. Nothing is applied while isFragmentUnavailable
 * reports true. A non-null Trip also pushes its start and end dates into the activity-scoped
 * FilterViewModel.
 */
package itinerary2;

import androidx.lifecycle.Observer;

import app.filter3.FilterState;
import app.filter3.FilterViewModel;
import app.guide.utils.GuideUtilsKt;
import app.poi3.Trip;

import com.velbevik.view.itinerary.MyItineraryFragment;

public final class ItineraryLiveDataObserver implements Observer {
	public final int mode;

	public final MyItineraryFragment fragment;

	public ItineraryLiveDataObserver(MyItineraryFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public void onChanged(Object value) {
		if (mode != 0) {
			FilterState filterState = (FilterState) value;
			MyItineraryFragment fragment2 = fragment;
			if (!GuideUtilsKt.isFragmentUnavailable(fragment2)) {
				// An inactive filter state is ignored, so the fragment keeps the last active one.
				if (filterState.isActive()) {
					fragment2.filterState = filterState;
				}

			}
		} else {
			Trip trip = (Trip) value;
			MyItineraryFragment fragment = this.fragment;
			if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
				// The presenter is replaced even with null; only a non-null trip updates the
				// filter dates.
				fragment.presenter = trip;
				if (trip != null) {
					FilterViewModel filterViewModel = (FilterViewModel) GuideUtilsKt.obtainActivityViewModel(FilterViewModel.class, fragment.getActivity());
					filterViewModel.setDates(trip.startDate, trip.endDate, false);
				}

			}
		}
	}
}
