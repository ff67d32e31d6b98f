package session;

/** The implementation behind a media session and the object it hands its calls on to. */
public class CardHelper {
    public Object impl;
    public Object delegate;
}
