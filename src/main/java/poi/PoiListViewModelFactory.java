/*
 * Supplies a PoiListViewModel built from the application when the RepositoryViewModel base calls
 * createRepository.
 */
package poi;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class PoiListViewModelFactory extends RepositoryViewModel {
	public PoiListViewModelFactory(Application application) {
		super(application);
	}

	@Override
	public final f0_2 createRepository(Application application) {
		return new PoiListViewModel(application);
	}
}
