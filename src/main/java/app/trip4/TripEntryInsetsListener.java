/*
 * Connects the trip entry screen to window insets and refresh events. On each insets pass it moves
 * content below the status bar: it sets a top margin on one view, shifts the refresh spinner, and
 * sets top margins in both motion scene constraint sets. A pull and a finished refresh both call
 * the activity's checkConnectionAndLoad. isRunning is true while the activity is not finishing.
 */
package app.trip4;

import app.refresh2.RefreshCallback;
import app.running.RunningState;
import app.ui.InsetsListener;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.SwipeRefreshMotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.LinearLayoutWithAutoChildEnableMode;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.util2.AppUtils;

public final class TripEntryInsetsListener implements InsetsListener, RefreshCallback, RunningState,
    SwipeRefreshLayout.OnRefreshListener {
  public final TripEntryActivity activity;

  public TripEntryInsetsListener(TripEntryActivity activity) {
    this.activity = activity;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
    int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
    
    View frameLayout = (LinearLayoutWithAutoChildEnableMode) activity.binding.d;
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) activity.binding.g;

    // The cast requires the view's layout params to be ConstraintLayout.LayoutParams. Each pass
    // replaces any earlier top margin with the current inset.
    ViewGroup.MarginLayoutParams mlp = (ConstraintLayout.LayoutParams) frameLayout.getLayoutParams();
    mlp.topMargin = top;
    frameLayout.setLayoutParams(mlp);

    // Move the refresh spinner's start and end offsets below the top inset
    int spinnerEnd = (int) AppUtils.dpToPx(24, activity.getResources().getDisplayMetrics()) + top;
    // For example, a 63 px inset on a screen of density 2.625 gives a start of 63 and an end of 63
    // + 63 = 126, since 24 dp is 63 px there.
    refreshLayout.setProgressViewOffset(false, top, spinnerEnd);

    SwipeRefreshMotionLayout motionLayout = (SwipeRefreshMotionLayout)activity.binding.h;
    ConstraintSet constraintSetStart = motionLayout.getConstraintSet(R.id.startConstraintSet);
    // A missing constraint set is skipped. In each set that exists, side 3 is ConstraintSet.TOP,
    // so the four views get the inset as their top margin at both ends of the motion.
    if (constraintSetStart != null) {
      constraintSetStart.setMargin(R.id.myTripLL,      3, top);
      constraintSetStart.setMargin(R.id.shareTravelTV, 3, top);
      constraintSetStart.setMargin(R.id.fragment_notification, 3, top);
      constraintSetStart.setMargin(R.id.settingTv,     3, top);
    }
    ConstraintSet constraintSetEnd = motionLayout.getConstraintSet(R.id.endConstraintSet);
    if (constraintSetEnd != null) {
      constraintSetEnd.setMargin(R.id.myTripLL,      3, top);
      constraintSetEnd.setMargin(R.id.shareTravelTV, 3, top);
      constraintSetEnd.setMargin(R.id.fragment_notification, 3, top);
      constraintSetEnd.setMargin(R.id.settingTv,     3, top);
    }

    // Passing the insets on through ViewCompat lets the view apply its default handling after the
    // margins are set.
    return ViewCompat.onApplyWindowInsets(v, insets);
  }

  @Override
  public boolean isRunning() {
    return !activity.isFinishing();
  }

  /** A pull on the list refreshes as the end of a refresh animation does. */
  @Override
  public void onRefresh() {
    onRefreshComplete();
  }

  @Override
  public void onRefreshComplete() {
      activity.checkConnectionAndLoad();
  }
}
