package app.lifecycle;

public class ObserverAdapter {
}
