package app.observers;

import app.filter3.FilterViewModel;
import app.livedata.VccViewModel;

public class ObserverUtils {
    public static Object removeObserverFromRepository(VccViewModel arg0, Object arg1) {
        return null;
    }

    public static Object removeObserverFromViewModel(FilterViewModel arg0, Object arg1) {
        return null;
    }
}
