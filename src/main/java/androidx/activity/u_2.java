package androidx.activity;

import android.window.OnBackInvokedCallback;

/**
 * Hands the platform's back gesture on to a runnable.
 */
public final class u_2 implements OnBackInvokedCallback {
    public final Runnable a;

    public u_2(Runnable onBack) {
        this.a = onBack;
    }

    @Override
    public void onBackInvoked() {
        a.run();
    }
}
