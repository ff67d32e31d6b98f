package app.settings2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;
import app.dispatch.LifecycleHelper;
import app.ui3.ObserverDispatcher;
import app.util2.UsageTracker;

/**
 * Shows the additional app settings screen.
 */
public class MoreSettingsFragment extends ActionDialogFragment {
    public LifecycleHelper subscription;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.more_settings_activity, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The field is nulled after disposal so the destroyed fragment no longer holds the
        // subscription.
        LifecycleHelper.dispose(subscription);
        subscription = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes against the host activity each time the view is created, disposing any
        // earlier subscription first. onDestroy is where the last one is disposed.
        LifecycleHelper.dispose(subscription);
        subscription = LifecycleHelper.subscribe(new ObserverDispatcher(this, 19),
                getActivity());
        // Records a visit to this screen under the "App setting" label.
        UsageTracker.trackActivity(getContext(), "App setting");
    }
}
