package app.support;

/** A media session as its notification knows it: its implementation. */
public class MediaSessionHandle {
    public SessionImpl impl;
}
