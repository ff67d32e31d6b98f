package app.observe;

public class ObserverAdapter {
}
