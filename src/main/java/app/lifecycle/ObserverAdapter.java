package app.lifecycle;

import androidx.lifecycle.Observer;

import app.action.SwitchObserver;

/** Hands each value a LiveData delivers on to the wrapped observer. */
public class ObserverAdapter implements Observer<Object> {
    public final SwitchObserver observer;

    public ObserverAdapter(SwitchObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(Object value) {
        observer.onChanged(value);
    }
}
