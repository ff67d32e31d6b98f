/*
 * Shows the user's profile statistics. onViewCreated hides the trip info block, wires the share
 * button, keeps the three count text views in fields and starts a background LoadTask. onDestroy
 * clears those fields. When an event matching 85 arrives, the fixed labels are set again from
 * their string resources, so they show what those resources currently resolve to.
 */
package app.profile;


import app.events.MessageEvent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.task.LoadTask;

import com.globus.cosmos.guides.R;

import app.location2.LocationDataFragment;

import app.dialog.ClickActionHandler;


import app.concurrent.AppExecutors;

public class ProfileStatsFragment extends LocationDataFragment {
  /**
   * Set in onViewCreated and cleared in onDestroy, so code running outside the view's lifetime
   * sees null here.
   */
  public TextView visitedCityView;
  public TextView reviewsLeftView;
  public TextView picturesSuggestedView;

  @Override
  public final void onDataReady(MessageEvent message) {
    if (MessageEvent.matches(message, 85)) {
      View view = getView();
      // The event can arrive when no view exists; then no label is touched.
      if (view != null) {
        ((TextView) view.findViewById(R.id.placeAddedTV)).setText(R.string.Places_added);
        ((TextView) view.findViewById(R.id.Reviews_leftTV)).setText(R.string.Reviews_left);
        ((TextView) view.findViewById(R.id.Pictures_suggestedTV)).setText(R.string.Pictures_suggested);
        ((TextView) view.findViewById(R.id.titleTV)).setText(R.string.your_online_dashboard);
        ((TextView) view.findViewById(R.id.journalLinkTV)).setText(R.string.itineraries__favorites__journals______);
      }
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.user_profile_stats_fragment, container, false);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    this.visitedCityView = null;
    this.reviewsLeftView = null;
    this.picturesSuggestedView = null;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    View data = view.findViewById(R.id.tripInfoLL);
    // 8 is View.GONE, so the trip info block takes no space on this screen.
    data.setVisibility(8);
    data = view.findViewById(R.id.shareBtn);
    // Action 8 is passed to ClickActionHandler together with this fragment.
    data.setOnClickListener(new ClickActionHandler(this, 8));
    data = view.findViewById(R.id.visitedCityBtn);
    visitedCityView = (TextView) data;
    data = view.findViewById(R.id.reviewsLeftBtn);
    reviewsLeftView = (TextView) data;
    data = view.findViewById(R.id.picturesSuggestedBtn);
    picturesSuggestedView = (TextView) data;
    // The count views are cached before the task starts, so they are in place when its result
    // comes back.
    AppExecutors.runBackground(new LoadTask(this, 24));
  }
}
