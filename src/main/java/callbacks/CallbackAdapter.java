package callbacks;

public class CallbackAdapter {
}
