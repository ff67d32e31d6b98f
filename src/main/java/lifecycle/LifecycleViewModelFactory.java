/*
 * Supplies a new LifecycleViewModel each time the SourceViewModel base calls createLiveData.
 */
package lifecycle;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.SourceViewModel;

public class LifecycleViewModelFactory extends SourceViewModel {
	@Override
	public final f0_2 createLiveData() {
		return new LifecycleViewModel();
	}
}
