/*
 * Activity-scoped view model owning a FilterViewModel, with static helpers that publish filter
 * events to it. Both helpers obtain the factory for the given activity, take its repository and
 * publish a FilterEvent: type 2 carrying a target response and label, or type 3 carrying nothing
 * else.
 */
package app.filter2;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.f0_2;

import app.api.ApiResponse;
import app.guide.utils.GuideUtilsKt;
import app.loader.ActiveLoader;
import app.viewmodel.base.RepositoryViewModel;

public class FilterViewModelFactory extends RepositoryViewModel {
    public FilterViewModelFactory(Application application) {
        super(application);
    }

    public static void applyFilter(ApiResponse apiResponse, String str, FragmentActivity fragmentActivity) {
        ActiveLoader filterViewModel = (FilterViewModel) ((FilterViewModelFactory) GuideUtilsKt.obtainActivityViewModel(FilterViewModelFactory.class, fragmentActivity)).getRepository(false);
        // getClass() throws NullPointerException on a null repository, so nothing is published in
        // that case.
        filterViewModel.getClass();
        FilterEvent filterEvent = new FilterEvent(2);
        filterEvent.target = apiResponse;
        filterEvent.label = str;
        filterViewModel.publish(filterEvent);
    }

    public static void clearFilter(FragmentActivity fragmentActivity) {
        ActiveLoader filterViewModel = (FilterViewModel) ((FilterViewModelFactory) GuideUtilsKt.obtainActivityViewModel(FilterViewModelFactory.class, fragmentActivity)).getRepository(false);
        filterViewModel.getClass();
        filterViewModel.publish(new FilterEvent(3));
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new FilterViewModel();
    }
}
