/*
 * Click listener that passes one of the owner fragment's ActivityNavigator fields to
 * ActivityNavigator.navigate. Mode 0 uses taskScheduler, and any other mode uses updateTask.
 */
package app.transport;

import android.view.View;

import navigation.ActivityNavigator;

public final class NavigateClickListener implements View.OnClickListener {
  public final TransportDetailFragment owner;
  public final int mode;

  public NavigateClickListener (TransportDetailFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }


  @Override
  public final void onClick (View v) {

    switch (mode) {
      case 0:
        ActivityNavigator.navigate(owner.taskScheduler, owner);
        break;

      default:
        ActivityNavigator.navigate(owner.updateTask, owner);
        break;
    }

  }
}
