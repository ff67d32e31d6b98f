package loading;

public class CallbackAdapter {
}
