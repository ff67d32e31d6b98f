package app.callback;

import androidx.lifecycle.Observer;

import app.action.SwitchObserver;

/**
 * Kind 6 watches the rescheduled workers for the notification activity: each work state goes to
 * the activity's onCancelWorkChanged, through SwitchObserver's kind of that number.
 */
public class ActivityCallback implements Observer {

    public final SwitchObserver observer;

    public ActivityCallback(com.velbevik.view.BaseNotificationActivity a0, int a1) {
        this.observer = new SwitchObserver(a0, a1);
    }

    @Override
    public void onChanged(Object value) {
        observer.onChanged(value);
    }
}
