package app.click;

import android.view.View;

import app.async.BackgroundTask;
import app.transport3.TransportModeFragment;
import app.transport3.TransportModeListener;

/**
 * Kind 17: the ride button of the transport modes (enabled by BackgroundTask kind 15). It selects
 * mode 4, the ride, on the parent fragment or else the activity, as the other mode buttons do;
 * the route dialog then opens directions to its destination.
 */
public class ClickAdapter implements View.OnClickListener {
    public final BackgroundTask task;
    public final int kind;

    public ClickAdapter(BackgroundTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        TransportModeFragment fragment = (TransportModeFragment) task.target;
        if (fragment.getParentFragment() instanceof TransportModeListener) {
            ((TransportModeListener) fragment.getParentFragment()).onTransportModeSelected(4);
        } else if (fragment.getActivity() instanceof TransportModeListener) {
            ((TransportModeListener) fragment.getActivity()).onTransportModeSelected(4);
        }
    }
}
