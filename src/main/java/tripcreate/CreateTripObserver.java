/*
 * Observes a background work's status on behalf of the trip form held as the adapter's target.
 * When the form is still available and the work has finished, it posts a message carrying the row
 * position to the activity's Navigator. The code is 823 when isCreate is false and 825 when it is
 * true. It then finishes the form and hides its button's progress.
 */
package tripcreate;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import app.dialog.GenericCallbackAdapter;
import app.guide.utils.GuideUtilsKt;
import app.events.MessageEvent;
import navigation.Navigator;
import app.tasks.WorkInfo;
import app.location.work.TripWorkHelper;

import com.velbevik.view.travel.segment.TripCreateFragment;

public final class CreateTripObserver implements Observer<WorkInfo> {
  public final @NonNull GenericCallbackAdapter viewModel;
  public final int position;


  public CreateTripObserver(@NonNull GenericCallbackAdapter viewModel, int position) {
    this.viewModel = viewModel;
    this.position = position;
  }


  @Override public void onChanged(WorkInfo info) {
    TripCreateFragment view = (TripCreateFragment) viewModel.target;
    // Updates for an unavailable form or unfinished work are ignored, so only a finished state
    // reaches the navigator.
    if (!GuideUtilsKt.isFragmentUnavailable(view) && TripWorkHelper.isFinished(info)) {
      if (!view.isCreate) {
        Navigator navigator = (Navigator) GuideUtilsKt.obtainActivityViewModel(Navigator.class, view.getActivity());
        MessageEvent event = new MessageEvent(823);
        // The position given at construction, not one read from the form, goes out as the payload.
        event.payload = position;
        navigator.post(event);
      } else {
        Navigator navigator = (Navigator) GuideUtilsKt.obtainActivityViewModel(Navigator.class, view.getActivity());
        MessageEvent event = new MessageEvent(825);
        event.payload = position;
        navigator.post(event);
      }
      view.finishCreate();
      view.waitingValidationButton.hideProgress();
    }
  }

}
