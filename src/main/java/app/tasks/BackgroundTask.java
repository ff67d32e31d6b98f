package app.tasks;

import app.callback3.ItemCallbacks;

/**
 * The task of a waiting button: doInBackground runs off the main thread (the button asks for it
 * as getValue), and onResult receives its result on the main thread and tells whether it
 * succeeded (the button asks for it as matches).
 */
public abstract class BackgroundTask implements ItemCallbacks {

    public Object doInBackground() {
        return null;
    }

    public boolean onResult(Object result) {
        return false;
    }

    @Override
    public Object getValue() {
        return doInBackground();
    }

    @Override
    public boolean matches(Object result) {
        return onResult(result);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void refresh() {
    }
}
