/*
 * Activity-result callback that retries the network step: whatever result comes back, it calls
 * onTryNetworkAgain on the stored activity, and isRunning turns false once that activity is
 * finishing.
 */
package com.velbevik.view;

import app.pending.ActivityResult;
import app.pending.ActivityResultCallback;
import app.running.RunningState;

public final class NetworkRetryListener implements ActivityResultCallback, RunningState {


    public final BaseActivity activity;


    public NetworkRetryListener(BaseActivity activity) {

        super();
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object objResult) {

        var result = (ActivityResult) objResult;
        int networkCode = BaseActivity.DEFAULT_CODE;

        activity.onTryNetworkAgain();


    } // end onActivityResult


    @Override
    public boolean isRunning() {
        return (!activity.isFinishing());
    }

} // end NetworkRetryListener
