package app.support;

import java.util.ArrayList;

/** The compat media session of a session: its platform implementation and its active listeners. */
public class SessionCompatSession {
    public Object impl;
    public final ArrayList<Object> activeListeners = new ArrayList<>();
}
