package callback;

public class CallbackAdapter {
}
