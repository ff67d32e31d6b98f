package app.observe;

import androidx.lifecycle.Observer;

/** Hands each value on to the listener it wraps. */
public class ListenerObserver implements Observer<Object> {
    public final Observer listener;

    public ListenerObserver(Observer listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(Object value) {
        listener.onChanged(value);
    }
}
