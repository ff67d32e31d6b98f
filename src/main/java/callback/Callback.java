package callback;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * A lifecycle callback whose every method has a default: the served DefaultLifecycleObserver.
 */
public interface Callback extends DefaultLifecycleObserver {
}
