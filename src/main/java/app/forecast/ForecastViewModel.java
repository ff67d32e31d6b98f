/*
 * Activity-scoped view model whose repository is an AppContextHolder built from the Application.
 * obtain fetches the shared instance for an activity and then passes that activity and an observer
 * to the repository's e method. As a result, every caller within one activity reaches the same
 * repository.
 */
package app.forecast;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.f0_2;

import app.chat.viewmodel.AppViewModel;
import app.guide.utils.GuideUtilsKt;

public class ForecastViewModel extends AppViewModel {
    public ForecastViewModel(Application application) {
        super(application);
    }

    public static ForecastViewModel obtain(Observer observer, FragmentActivity fragmentActivity) {
        ForecastViewModel activityViewModel = (ForecastViewModel) GuideUtilsKt.obtainActivityViewModel(ForecastViewModel.class, fragmentActivity);
        // The cast to AppContextHolder only holds because createRepository below builds that type.
        f0_2 repo = activityViewModel.getRepository(true);
        ((AppContextHolder) repo).e(fragmentActivity, observer);
        return activityViewModel;
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new AppContextHolder(application);
    }

}
