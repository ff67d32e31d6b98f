/*
 * Inflates the rating layout and wires its yes, remind-later and don't-ask buttons to
 * RateClickListener with actions 0, 1 and 2. Action 2 lands in that listener's default branch.
 */
package app.dialogs3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;

/** Asks user to rate app. Displays action options. */
public class RateDialog extends BaseDialogFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.rate_mtrip_guide_activity,
        container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    view.findViewById(R.id.yesRateItBtn).setOnClickListener(new RateClickListener(this, 0));

    view.findViewById(R.id.remindMeLaterBtn).setOnClickListener(new RateClickListener(this, 1));

    view.findViewById(R.id.doNotAskAgainBtn).setOnClickListener(new RateClickListener(this, 2));
  }
}
