package observers;

import androidx.lifecycle.Observer;

/**
 * Hands each value of the observed data on to the wrapped observer.
 */
public class ObserverAdapter implements Observer {

    public final Observer observer;

    public ObserverAdapter(Object a0) {
        this.observer = (Observer) a0;
    }

    @Override
    public void onChanged(Object value) {
        observer.onChanged(value);
    }
}
