package futures;

public class FutureCallbackRunnable {
}
