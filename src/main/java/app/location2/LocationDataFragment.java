/*
 * Base fragment that holds a LifecycleHelper subscription from view creation until onDestroy. The
 * subscription is registered against the activity with a SwitchObserver bound to this fragment.
 * Subclasses implement onDataReady to handle MessageEvent values.
 */
package app.location2;

import android.os.Bundle;
import android.view.View;

import app.dispatch.LifecycleHelper;
import app.action.SwitchObserver;
import app.events.MessageEvent;

public abstract class LocationDataFragment extends BaseFragment {

    public LifecycleHelper subscription;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        subscription = LifecycleHelper.register(new SwitchObserver(this, 20), getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LifecycleHelper.unregister(subscription);
        subscription = null;
    }

    public abstract void onDataReady(MessageEvent event);

}
