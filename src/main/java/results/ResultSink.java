package results;

public class ResultSink {
    public Object deliver(int arg0, Object arg1) {
        return null;
    }
}
