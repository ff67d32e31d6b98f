package androidx.lifecycle;

import androidx.savedstate.SavedStateRegistryOwner;

/**
 * An owner of both view models and saved state.
 */
public interface f1_2 extends ViewModelStoreOwner, SavedStateRegistryOwner {
}
