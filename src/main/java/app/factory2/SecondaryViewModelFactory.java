package app.factory2;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class SecondaryViewModelFactory extends RepositoryViewModel {
    public SecondaryViewModelFactory(Application application) {
        super(application);
    }

    /**
     * Each call creates a new visit document list bound to the Application.
     */
    @Override
    public final f0_2 createRepository(Application application) {
        return new documents.VisitViewModel(application);
    }
}
