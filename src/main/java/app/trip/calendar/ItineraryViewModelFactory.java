/*
 * Supplies an ItineraryViewModel built from the application when the RefreshingViewModel base
 * calls createRepository.
 */
package app.trip.calendar;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RefreshingViewModel;

public class ItineraryViewModelFactory extends RefreshingViewModel {
	public ItineraryViewModelFactory(Application application) {
		super(application);
	}

	@Override
	public final f0_2 createRepository(Application application) {
		return new ItineraryViewModel(application);
	}
}
