package app.tasks;

import app.airport.AirportGuideFragment;

/**
 * The minute tick of the airport screen (kind 17): refreshes its delay banner while the
 * fragment still has a view.
 */
public class DispatchRunnable implements Runnable {
    public final AirportGuideFragment fragment;
    public final int kind;

    public DispatchRunnable(AirportGuideFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            fragment.updateDelayText();
        }
    }
}
