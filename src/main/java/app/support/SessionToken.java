package app.support;

public class SessionToken {
    public Object impl;

    public SessionToken() {
    }
}
