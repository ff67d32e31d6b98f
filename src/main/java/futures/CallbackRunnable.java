package futures;

public class CallbackRunnable {
}
