package state;

import androidx.savedstate.SavedStateRegistry;

/**
 * A part of a screen that writes its state into the bundle that is saved with the screen.
 */
public interface StateProvider extends SavedStateRegistry.SavedStateProvider {
}
