package state;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Waits for its owner to be created and then takes itself off; kind tells whose state it is.
 */
public final class StateObserver implements LifecycleEventObserver {
    public final StateOwner a;
    public final int b;

    public StateObserver(StateOwner owner, int kind) {
        this.a = owner;
        this.b = kind;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            source.getLifecycle().removeObserver(this);
        }
    }
}
