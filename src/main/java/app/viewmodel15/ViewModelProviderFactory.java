/*
 * Overrides createLiveData so that every call returns a new ItineraryViewModel.
 */
package app.viewmodel15;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.SourceViewModel;

public class ViewModelProviderFactory extends SourceViewModel {
    @Override
    public final f0_2 createLiveData() {
        return new ItineraryViewModel();
    }
}
