package app.observers;

public class ObserverAdapter {

    public ObserverAdapter(app.calendar.DateChangeListener a0) {
    }
}
