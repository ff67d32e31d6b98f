package app.observer;

public class ObserverUtils {
}
