package app.viewmodel.empty;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.SourceViewModel;

/**
 * Each createLiveData call returns a new, empty DefaultViewModel.
 */
public class DefaultViewModelFactory extends SourceViewModel {
    @Override // app.viewmodel.base.SourceViewModel
    public final f0_2 createLiveData() {
        return new DefaultViewModel();
    }
}
