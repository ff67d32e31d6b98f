/*
 * An activity-scoped view model whose live data is a GuideViewModel. attach gets the shared
 * instance for the activity, clears the source data in that live data, and then registers the
 * observer with the activity as its lifecycle owner.
 */
package app.guide;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.Observer;

import app.viewmodel.base.SourceViewModel;

import app.guide.utils.GuideUtilsKt;

public class GuideController extends SourceViewModel {

    public static GuideController of(FragmentActivity activity) {
        return (GuideController) GuideUtilsKt.obtainActivityViewModel(GuideController.class, activity);
    }

    public static GuideController attach(Observer owner, FragmentActivity activity) {
        GuideController controller = of(activity);
        GuideViewModel viewModel = (GuideViewModel)controller.liveData;
        clearSourceData(viewModel);
        viewModel.observe(activity, owner);
        return controller;
    }

    @Override
    public final f0_2 createLiveData() {
        return new GuideViewModel() ;
    }
}
