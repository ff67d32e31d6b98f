package state;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * A screen that has both a lifecycle and saved state.
 */
public interface StateOwner extends LifecycleOwner, SavedStateRegistryOwner {
}
