package contextaware;

import androidx.activity.ComponentActivity;

/**
 * Told once an activity has its context, before its onCreate runs on.
 */
public interface ContextAvailableListener {
    void onContextAvailable(ComponentActivity context);
}
