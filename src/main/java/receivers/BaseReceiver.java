package receivers;

public class BaseReceiver {
}
