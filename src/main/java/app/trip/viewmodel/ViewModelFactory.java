/*
 * Each createLiveData call returns a new TripViewModel as the SourceViewModel's live data.
 */
package app.trip.viewmodel;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.SourceViewModel;

public class ViewModelFactory extends SourceViewModel
{
	@Override
	public final f0_2 createLiveData()
	{
		return new TripViewModel();
	}
}
