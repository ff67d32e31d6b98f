package w3;

/** A session acquired ahead of its use, released once the player no longer needs it. */
public class SessionReference {
    public Object eventDispatcher;
    public SessionManager manager;
    public boolean released;
    public Object session;
}
