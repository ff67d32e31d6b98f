package listeners;

public class CallbackAdapter {
}
