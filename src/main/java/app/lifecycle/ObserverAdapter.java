package app.lifecycle;

import app.action.SwitchObserver;

public class ObserverAdapter {
    public ObserverAdapter(SwitchObserver arg0) {
    }
}
