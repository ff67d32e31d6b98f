package app.observers;

public class ObserverUtils {
}
