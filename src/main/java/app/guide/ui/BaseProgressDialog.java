/*
 * Inflates a fixed progress layout, finds its title and bar, starts the bar at 2 of 100, blanks an
 * optional text line and gives the cancel button a click handler. A positive click with request
 * code 57900 reschedules all workers. The view references are dropped in onDestroy. Subclasses
 * must define onCancelPressed and may pass work updates to the shared listener.
 */
package app.guide.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.action.ButtonClickHandler;
import app.action.SwitchObserver;
import app.dialogs3.ActionDialogFragment;
import app.helpers2.TravelUtils;

import com.globus.cosmos.guides.R;

public abstract class BaseProgressDialog extends ActionDialogFragment {

    public TextView titleView;
    public ProgressBar progressBar;

    public final ChangeObserver listener = new ChangeObserver(this, 0);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mtrip_progress_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.primaryTitleTV);
        final TextView description = view.findViewById(R.id.speedTV);
        // The text view is optional in the layout; when it is absent the lookup gives null and
        // this step is skipped.
        if (description != null) {
            description.setText("");
        }
        progressBar = view.findViewById(R.id.main_bar);
        // The bar counts from 0 to 100, so a start value of 2 shows a small filled part before the
        // first update arrives.
        progressBar.setMax(100);
        progressBar.setProgress(2);
        view.findViewById(R.id.cancelBtn).setOnClickListener(new ButtonClickHandler(this, 15));
    }

    @Override
    public void onPositiveBtnClick(final int requestCode, String tag, Object obj) {
        if (requestCode == 57900) {
            TravelUtils.scheduleAllWorkers(false, getViewLifecycleOwner(), new SwitchObserver(this, 4), getContext());
        }
    }

    @Override
    public void onDialogDismiss(int requestCode) {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both fields are null after destruction, so any code that runs later must check them
        // before use.
        progressBar = null;
        titleView = null;
    }

    public abstract void onCancelPressed();
}
