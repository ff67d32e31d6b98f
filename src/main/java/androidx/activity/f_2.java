package androidx.activity;

import android.os.Bundle;

import contextaware.ContextAvailableListener;

public final class f_2 implements ContextAvailableListener {
    public final ComponentActivity a;

    public f_2(ComponentActivity activity) {
        this.a = activity;
    }

    @Override
    public final void onContextAvailable(ComponentActivity context) {
        ComponentActivity activity = this.a;
        // Results that were pending when the activity was recreated are handed back to its
        // result registry.
        Bundle saved = activity.getSavedStateRegistry().consumeRestoredStateForKey("android:support:activity-result");
        if (saved != null) {
            activity.getActivityResultRegistry().onRestoreInstanceState(saved);
        }
    }
}
