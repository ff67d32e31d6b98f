package common;

public class Subscriber {
    public boolean cancelled;
    public boolean delivered;
    public Object handler;
    public Object value;
}
