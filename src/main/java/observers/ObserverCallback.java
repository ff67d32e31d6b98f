package observers;

public class ObserverCallback {
}
