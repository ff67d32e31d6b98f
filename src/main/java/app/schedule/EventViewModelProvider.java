/*
 * Supplies an activity-scoped view model whose repository is an EventViewModel. obtain fetches the
 * instance shared by the activity, gets its repository, and observes that repository with the
 * activity and the given observer before returning the view model. createRepository builds a new
 * EventViewModel for the application.
 */
package app.schedule;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.Observer;

import app.guide.utils.GuideUtilsKt;
import app.viewmodel.base.RepositoryViewModel;

public class EventViewModelProvider extends RepositoryViewModel {
    public EventViewModelProvider(Application application) {
        super(application);
    }

    public static EventViewModelProvider obtain(Observer observer, FragmentActivity fragmentActivity) {
        EventViewModelProvider eventViewModelProvider = (EventViewModelProvider) GuideUtilsKt.obtainActivityViewModel(EventViewModelProvider.class, fragmentActivity);
        ((EventViewModel) eventViewModelProvider.getRepository(true)).observe(fragmentActivity, observer);
        return eventViewModelProvider;
    }

    @Override // app.viewmodel.base.RepositoryViewModel
    public final f0_2 createRepository(Application application) {
        return new EventViewModel(application);
    }
}
