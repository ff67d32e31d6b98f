/*
 * View model whose repository is an ArchivedVoyageListLoader, which runs the voyage list search in
 * archived mode: no selected first row, item state 3 for every row, grey status colors and no
 * days-until text.
 */
package voyage.list;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

/**
 * View model backed by {@link ArchivedVoyageListLoader}
 */
public class ArchivedVoyageListViewModelFactory extends RepositoryViewModel {

    //==============================================================================================
    //  LIFECYCLE

    public ArchivedVoyageListViewModelFactory(Application application) {
        super(application);
    }


    //==============================================================================================
    //  INHERITED INTERFACES

    @Override
    public final f0_2 createRepository(Application application) {
        return new ArchivedVoyageListLoader(application);
    }
}
