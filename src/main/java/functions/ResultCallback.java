package functions;

public class ResultCallback {
    public Object invoke(Object arg0) {
        return null;
    }
}
