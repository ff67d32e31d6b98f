/*
 * View model that records a selected index as its source item. select obtains the instance for the
 * given activity through GuideUtilsKt and sets the index there, so observers of that same instance
 * see the change. createLiveData supplies a FragmentViewModel as the observed holder.
 */
package app.ui.select;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.f0_2;

import app.guide.utils.GuideUtilsKt;
import app.viewmodel.base.SourceViewModel;

public class SelectableFragment extends SourceViewModel {

    public static void select(int index, FragmentActivity activity) {
        SelectableFragment viewModel = (SelectableFragment) GuideUtilsKt.obtainActivityViewModel(SelectableFragment.class, activity);
        viewModel.setSourceItem(index);
    }

    @Override
    public f0_2 createLiveData() {
        return new FragmentViewModel();
    }
}
