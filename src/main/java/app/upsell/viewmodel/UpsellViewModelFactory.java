/*
 * ViewModel whose repository, built by createRepository from the application, is an
 * UpsellMessageLiveData holding the user's upsell messages.
 */
package app.upsell.viewmodel;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class UpsellViewModelFactory extends RepositoryViewModel {
    public UpsellViewModelFactory(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new UpsellMessageLiveData(application);
    }
}
