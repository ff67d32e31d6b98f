package app.callback;

import app.pending.ActivityResultCallback;

/**
 * Takes the result of a screen that a fragment opened and has no more to do with (kind 3: the
 * wireless settings opened by "try later", which retries nothing), like the activity's own
 * SplashCallback of kind 26.
 */
public class CallbackAdapter implements ActivityResultCallback {

    public CallbackAdapter(int kind) {
    }
}
