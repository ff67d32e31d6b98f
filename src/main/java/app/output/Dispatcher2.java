package app.output;

public class Dispatcher2 {
    public Object delegate;
    public Object enabled;
}
