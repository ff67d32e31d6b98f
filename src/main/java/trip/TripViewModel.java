package trip;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.concurrent.AppExecutors;
import app.guides.TripLoadTask;
import app.home.ResultHolder;
import app.viewmodel.base.RepositoryViewModel;

/**
 * The trip screen's tabs. request(193) loads them with the stored selection, request(1935) again on
 * retry, request(1934, tab) with the given tab selected (TripLoadTask kind 2).
 */
public class TripViewModel extends RepositoryViewModel {

    public TripViewModel(Application application) {
        super(application);
    }

    @Override
    public LiveData createRepository(Application app) {
        return new TripRepository();
    }

    public Object getTripData(boolean refresh) {
        return getRepository(refresh);
    }

    public Object request(int code, Object extra) {
        AppExecutors.runBackground(new TripLoadTask((ResultHolder) getRepository(false), code, getApplication(), (Integer) extra));
        return null;
    }
}
