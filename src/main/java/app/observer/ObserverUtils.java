package app.observer;

import app.visit.ViewModelObserver;

public class ObserverUtils {
    public static Object removeObserverFromRepository(Object arg0, ViewModelObserver arg1) {
        return null;
    }
}
