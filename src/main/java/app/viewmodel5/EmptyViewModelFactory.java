/*
 * View model whose createLiveData returns a new EmptyViewModel on each call.
 */
package app.viewmodel5;

import androidx.annotation.NonNull;
import androidx.lifecycle.f0_2;

import app.viewmodel.base.SourceViewModel;

public class EmptyViewModelFactory extends SourceViewModel {

    @NonNull
    @Override
    public final f0_2 createLiveData() {
        return new EmptyViewModel();
    }
}
