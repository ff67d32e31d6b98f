/*
 * Supplies an ItineraryRefreshViewModel, built from the same application, as the repository its
 * base class asks for.
 */
package app.itinerary.viewmodel;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class ItineraryViewModelFactory extends RepositoryViewModel
{
	public ItineraryViewModelFactory(final Application application)
	{
		super(application);
	}

	@Override
	public final f0_2 createRepository(final Application application)
	{
		return new ItineraryRefreshViewModel(application);
	}
}
