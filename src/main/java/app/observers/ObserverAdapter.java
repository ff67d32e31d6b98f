package app.observers;

import androidx.lifecycle.Observer;

/**
 * Hands each value of the observed data on to the wrapped listener.
 */
public class ObserverAdapter implements Observer {

    public final Observer observer;

    public ObserverAdapter(app.calendar.DateChangeListener a0) {
        this.observer = a0;
    }

    @Override
    public void onChanged(Object value) {
        observer.onChanged(value);
    }
}
