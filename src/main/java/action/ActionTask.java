package action;

import android.app.Application;

import recreate.LifecycleCallbacks;

/**
 * A step of an activity's recreation, posted to the main thread. Kind 13 hands the activity's
 * token to the lifecycle callbacks that watch the recreation; kind 14 unregisters those callbacks
 * from the application once the recreation is done.
 */
public final class ActionTask implements Runnable {

    public final Object first;
    public final Object second;
    public final int kind;

    public ActionTask(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                ((LifecycleCallbacks) first).recreatingToken = second;
                break;
            default:
                ((Application) first).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) second);
                break;
        }
    }
}
