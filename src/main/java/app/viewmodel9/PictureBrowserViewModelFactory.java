/*
 * SourceViewModel whose createLiveData returns a new PictureBrowserViewModel on each call.
 */
package app.viewmodel9;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.SourceViewModel;

public class PictureBrowserViewModelFactory extends SourceViewModel {
    @Override
    public f0_2 createLiveData() {
        return new PictureBrowserViewModel();
    }
}
