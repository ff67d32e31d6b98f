package state;

import androidx.lifecycle.x_2;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * A screen that has both a lifecycle and saved state.
 */
public interface StateOwner extends x_2, SavedStateRegistryOwner {
}
