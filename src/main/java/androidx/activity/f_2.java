package androidx.activity;

import contextaware.ContextAvailableListener;

public final class f_2 implements ContextAvailableListener {
    public final ComponentActivity a;

    public f_2(ComponentActivity activity) {
        this.a = activity;
    }

    @Override
    public final void onContextAvailable(ComponentActivity context) {
        ComponentActivity activity = this.a;
        ComponentActivity.d(activity);
    }
}
