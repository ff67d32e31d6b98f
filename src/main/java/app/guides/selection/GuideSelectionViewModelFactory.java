/*
 * Saves the chosen trip in the background. It creates a GuideSelectionViewModel as its repository,
 * and saveSelection hands a TaskRunner built from that repository, the trip and task code 8 to
 * AppExecutors.runDual.
 */
package app.guides.selection;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.concurrent.AppExecutors;
import app.poi3.Trip;
import app.tasks4.TaskRunner;
import app.viewmodel.base.RepositoryViewModel;

public class GuideSelectionViewModelFactory extends RepositoryViewModel {
    public GuideSelectionViewModelFactory(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new GuideSelectionViewModel();
    }

    public final void saveSelection(Trip trip) {
        GuideSelectionViewModel guideSelectionViewModel = (GuideSelectionViewModel) getRepository(false);
        // getClass() throws NullPointerException if getRepository returns null, so no task is
        // scheduled without a repository.
        guideSelectionViewModel.getClass();
        AppExecutors.runDual(new TaskRunner(guideSelectionViewModel, trip, 8));
    }
}
