package androidx.activity;

import android.view.View;

import java.util.concurrent.Executor;

/**
 * Runs the jobs of an activity that report it fully drawn; g starts it on the activity's view.
 */
public interface m_2 extends Executor {
    void g(View view);
}
