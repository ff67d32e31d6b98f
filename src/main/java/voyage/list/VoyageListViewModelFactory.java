/*
 * View model whose repository is a plain VoyageListLoader, which queries with the non-archived
 * flag, selects the first row, gives rows states 1 and 2, and adds a days-until text for future
 * start dates.
 */
package voyage.list;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

/**
 * View model backed by {@link VoyageListLoader}
 */
public class VoyageListViewModelFactory extends RepositoryViewModel {

    //==============================================================================================
    //  LIFECYCLE

    public VoyageListViewModelFactory(Application application) {
        super(application);
    }

    
    //==============================================================================================
    //  INHERITED INTERFACES

    @Override
    public final f0_2 createRepository(Application application) {
        return new VoyageListLoader(application);
    }
}
