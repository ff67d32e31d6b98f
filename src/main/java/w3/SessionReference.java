package w3;

public class SessionReference {
    public Object eventDispatcher;
    public Object manager;
    public Object released;
    public Object session;
}
