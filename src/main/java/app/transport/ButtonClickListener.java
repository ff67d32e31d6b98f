/*
 * Serves two buttons of a TransportFragment, chosen by kind. Kind 0 starts a travel sync and shows
 * a loading state. Any other value navigates through ActivityNavigator with the fragment's
 * taskScheduler.
 */
package app.transport;

import android.view.View;

import app.action.SwitchObserver;
import app.helpers2.TravelUtils;
import app.lifecycle.ObserverAdapter;
import app.navigation.ActivityNavigator;

public final class ButtonClickListener implements View.OnClickListener {

    public final int kind;
    public final TransportFragment target;

    public ButtonClickListener(TransportFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Disabling the button keeps a second sync from being queued while this one runs.
                target.updateButton.setEnabled(false);
                target.waitingUpdateButton.setAutoEndLoading(false);
                target.waitingUpdateButton.startLoading();
                // The sync's LiveData is observed with the view lifecycle owner, so updates stop
                // once the fragment's view is destroyed.
                TravelUtils.enqueueTravelSync(target.getContext(), false).getLiveData()
                        .observe(target.getViewLifecycleOwner(), new ObserverAdapter(new SwitchObserver(target, 2)));
                break;
            default:
                TransportInfoFragment onContactActionListener = target;
                ActivityNavigator.navigateTo(onContactActionListener.taskScheduler, onContactActionListener);
        }
    }
}
