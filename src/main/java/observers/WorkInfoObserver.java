package observers;

import androidx.lifecycle.Observer;

/** Hands each work info on to the observer it wraps. */
public class WorkInfoObserver implements Observer<Object> {
    public final Observer observer;

    public WorkInfoObserver(Observer observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(Object info) {
        observer.onChanged(info);
    }
}
