package e;

import androidx.activity.result.ActivityResultLauncher;

/**
 * The activity-result launcher under its coined name: hands each launch to the served androidx
 * launcher that the owner registered.
 */
public class c_2 extends app.pending.ActivityResultLauncher implements pending.ResultLauncher {
    public final ActivityResultLauncher<Object> launcher;

    public c_2(ActivityResultLauncher<Object> launcher) {
        // The project's registry is not used: launch and unregister go to the androidx launcher.
        super(null, null, null, 1);
        this.launcher = launcher;
    }

    @Override
    public void launch(Object input) {
        launcher.launch(input);
    }

    @Override
    public void unregister() {
        launcher.unregister();
    }
}
