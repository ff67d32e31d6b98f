package viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.concurrent.AppExecutors;
import app.transport.MultiModeTask;
import app.viewmodel.base.RepositoryViewModel;

/** The guide's booking page that the trip screen offers (a GuideObserver), at activity scope. */
public class GuideViewModel extends RepositoryViewModel {

    public GuideViewModel(Application application) {
        super(application);
    }

    @Override
    public LiveData createRepository(Application application) {
        return new GuideObserver(application);
    }

    /** The booking page, made on the first call; refresh reloads it from the database. */
    public LiveData getLiveData(boolean refresh) {
        GuideObserver loader = (GuideObserver) getRepository(refresh);
        if (refresh) {
            AppExecutors.runDual(new MultiModeTask(loader, false, loader.context, 1));
        }
        return loader;
    }
}
