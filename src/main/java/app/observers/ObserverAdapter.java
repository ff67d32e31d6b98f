package app.observers;

public class ObserverAdapter {
}
