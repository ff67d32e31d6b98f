/*
 * View model whose live data is a new SharedMapModel; obtain fetches the instance for a given
 * activity through GuideUtilsKt.obtainActivityViewModel.
 */
package map.state;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.f0_2;

import app.guide.utils.GuideUtilsKt;
import app.viewmodel.base.SourceViewModel;

public class MapStateHolder extends SourceViewModel {

    public static MapStateHolder obtain(FragmentActivity activity) {
        return (MapStateHolder) GuideUtilsKt.obtainActivityViewModel(MapStateHolder.class, activity);
    }

    @Override
    public final f0_2 createLiveData() {
        return new SharedMapModel();
    }
}
