/*
 * Keeps an activity-scoped view model whose holder is tied to an owner and an activity. Other code
 * can push a ToggleState into it by naming the activity.
 */
package viewmodel2;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.Observer;

import app.guide.utils.GuideUtilsKt;
import app.state3.ToggleState;
import app.viewmodel.base.SourceViewModel;

public class ModelRetainer extends SourceViewModel {

  public static ModelRetainer getOrCreate(Observer owner, FragmentActivity activity) {
    ModelRetainer instance = (ModelRetainer) GuideUtilsKt.obtainActivityViewModel(ModelRetainer.class, activity);
    ViewModelHolder liveData = (ViewModelHolder) instance.liveData;
    // The holder's source data is cleared before the new activity and owner are handed to it.
    SourceViewModel.clearSourceData(liveData);
    liveData.e(activity, owner);
    return instance;
  }

  @Override
  public final f0_2 createLiveData() {
    return new ViewModelHolder();
  }

  public static void dispatchAction(int state, FragmentActivity toNotify) {
      ((ModelRetainer) GuideUtilsKt.obtainActivityViewModel(ModelRetainer.class, toNotify)).setSourceItem(new ToggleState(state, 0));
  }
}
