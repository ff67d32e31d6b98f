package app.callbacks;

import androidx.lifecycle.Observer;

/**
 * Observes a value for the target it was made with; kind tells which of the target's steps it
 * stands for.
 */
public class SwitchCallback implements Observer<Object> {
    public final Object target;
    public final int kind;

    public SwitchCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
    }
}
