/*
 * Activity-result callback created in BaseNotificationActivity.setupActivityResult for the storage
 * settings launcher. Whatever result comes back, it calls onTryCheckMemorySpace on the stored
 * activity, and isRunning turns false once that activity is finishing.
 */
package com.velbevik.view;

import app.pending.ActivityResult;
import app.pending.ActivityResultCallback;
import app.running.RunningState;

public final class StorageRetryListener implements ActivityResultCallback, RunningState {


    public final BaseNotificationActivity activity;

    public StorageRetryListener(BaseNotificationActivity activity) {

        super();
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object objResult) {

        var result = (ActivityResult) objResult;
        int storageCode = BaseNotificationActivity.defaultCode;

        activity.onTryCheckMemorySpace();


    } // end onActivityResult


    @Override
    public boolean isRunning() {
        return (!activity.isFinishing());
    }

} // end StorageRetryListener
