package loading;

public class CallbackAdapter {

    public Object loadConstructor() {
        return null;
    }
}
