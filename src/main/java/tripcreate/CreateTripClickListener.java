/*
 * Handles clicks on the trip creation form, chosen by action. 0 finishes creation, 1 clears the
 * travel name field, and any other value focuses that field and shows the keyboard.
 */
package tripcreate;

import android.view.View;

import androidx.annotation.NonNull;

import com.velbevik.view.travel.segment.TripCreateFragment;

import app.util2.AppUtils;

public final class CreateTripClickListener implements View.OnClickListener {
  public final @NonNull TripCreateFragment fragment;
  public final int action;


  public CreateTripClickListener(@NonNull TripCreateFragment fragment, int action) {
    this.action = action;
    this.fragment  = fragment;
  }


  @Override public void onClick(View v) {
    switch (action) {
      case 0 : fragment.finishCreate(); break;
      case 1 : fragment.travelNameLayout.clear(); break;
      default: AppUtils.focusAndShowKeyboard(fragment.travelNameLayout.getEditText());
    }
  }

}
