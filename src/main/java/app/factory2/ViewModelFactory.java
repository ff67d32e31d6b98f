package app.factory2;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

import documents.DocumentViewModel;

public class ViewModelFactory extends RepositoryViewModel {
    public ViewModelFactory(Application application) {
        super(application);
    }

    /**
     * The live list of the trip's documents that the document pages observe.
     */
    @Override
    public final f0_2 createRepository(Application application) {
        return new DocumentViewModel(application);
    }
}
